/*
 * Lets the user choose a quote background from a three-column grid. Slot 0 is an add-photo icon
 * that opens a single-image gallery picker, and slots 1 to 30 are built-in drawables. Choosing a
 * built-in finishes with RESULT_OK and its grid position in the "pos" extra, so the caller maps
 * the position back to a drawable. A gallery pick comes back through onActivityResult, is turned
 * into a file Uri and sent as message 200 to QuotesEditorActivity's static handler. The screen
 * then finishes without setting a result, so the launching activity receives RESULT_CANCELED for
 * that path.
 */
package com.app.hquotes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.app.hquotes.R;
import com.app.hquotes.adapter.ImagesDataAdapter;
import com.app.hquotes.listner.RecyclerItemOnClick;
import com.app.hquotes.model.ImageData;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zet.enterprises.multimediapicker.MultimediaPicker;
import com.zet.enterprises.multimediapicker.model.Image;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectBackgroudActivity extends AppCompatActivity {

    private static final String TAG = "SelectBackgroudActivity" ;
    ImagesDataAdapter imagesDataAdapter;
    AppCompatImageButton btn_pick_image;

    List<ImageData> imageDataList;
    ImageData imageData;
    RecyclerView recyclerView;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The request code passed to the picker and matched in onActivityResult.
     */
    public static final int PICK_IMAGE=1;
    /**
     * Handed to the picker as its origin list, then replaced by the picker's returned selection.
     */
    private ArrayList<Image> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_select_backgroud);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();
         getSupportActionBar().setTitle("Choose Background");
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        findViewById();
        clickListner();
        initImageList();
        // initImageList always adds 31 entries, so this branch runs and the adapter is never null
        // when it is attached below.
        if(!imageDataList.isEmpty())
        {
            imagesDataAdapter = new ImagesDataAdapter(SelectBackgroudActivity.this,imageDataList, new RecyclerItemOnClick() {
                @Override
                public void OnItemPos(int pos) {
                    Intent intent = new Intent();

                    // Position 0 is the add-photo tile. It launches the gallery and leaves this
                    // screen open until the picker returns.
                    if(pos ==0 )
                    {
                        selectImageFromGallary();
                    }
                    else if(pos != 0)
                    {
                        // The position is the index in imageDataList. For example, pos 1 stands
                        // for background_img, and pos 5 stands for back_img5 (index n ≥ 2 maps to
                        // back_imgN). Reordering initImageList changes what callers receive.
                        intent.putExtra("pos",pos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        recyclerView.setAdapter(imagesDataAdapter);
    }

    private void selectImageFromGallary()
    {
        // Configured for a single image with a limit of 1 and no camera, so the result loop
        // normally sees one entry.
        MultimediaPicker.create(this)
                .folderMode(true)
                .folderTitle("Folder")
                .imageTitle("Tap to select")
                .setOnlyImages(true)
                .single()
                .limit(1)
                .showCamera(false)
                .imageDirectory("Camera")
                .origin(images)
                .start(PICK_IMAGE);
    }
    private void findViewById()
    {
        recyclerView = findViewById(R.id.recycler_view);
    }
    private void clickListner()
    {


    }

    /**
     * Order matters: the add-photo icon must stay at index 0 for the click handler, and each later
     * index is the value returned in "pos".
     */
    private void initImageList()
    {
        imageDataList = new ArrayList<>();
        imageData = new ImageData(R.drawable.ic_add_a_photo_black_24dp);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.background_img);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img2);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img3);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.back_img4);
        imageDataList.add(imageData);


        imageData = new ImageData(R.drawable.back_img5);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img6);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img7);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img8);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img9);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img10);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img11);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img12);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img13);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img14);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img15);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img16);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img17);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img18);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img19);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img20);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img21);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img22);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img23);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img24);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img25);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img26);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img27);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img28);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img29);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img30);
        imageDataList.add(imageData);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK)
        {
            // A RESULT_OK without data shows a toast and leaves this screen open.
            if (data == null)
            {
                Toast.makeText(getApplicationContext(),"Please Select Logo !",Toast.LENGTH_SHORT).show();
                return;
            }
            images = data.getParcelableArrayListExtra("selectedImages");
            for(int i = 0 ; images.size()>i ; i++)
            {
                Log.d(TAG, "onActivityResult: "+ images.size());
                Uri galleryUri = Uri.fromFile(new File(images.get(i).getPath()));
                Log.d(TAG, "onActivityResult: "+ galleryUri);
                if (galleryUri != null)
                {
                    try {
                        // Decoding the bitmap checks that the file can be read: if it throws
                        // IOException, the trace is printed, nothing is sent and the screen stays
                        // open.
                        MediaStore.Images.Media.getBitmap(getContentResolver(),galleryUri);
                        // If no editor instance is alive, its handler is null, so the pick is
                        // dropped and this screen does not close.
                        if(QuotesEditorActivity.handler!=null)
                        {
                               Message message = new Message();
                               // Code 200, with the Uri as obj, is the message sent to the editor.
                               // finish() runs right after sending, inside the loop.
                               message.what = 200;
                               message.obj  = galleryUri;
                               Log.d("", "onActivityResult: "+galleryUri);
                               QuotesEditorActivity.handler.sendMessage(message);
                               finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs one select_background_screen event per creation, using the screen_open string as both
     * the parameter key and its value.
     */
    private void fireBaseLog()
    {
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open),getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.select_background_screen), params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar Up arrow closes the screen without a result, just like pressing back.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
