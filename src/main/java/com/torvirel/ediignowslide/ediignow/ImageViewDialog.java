/*
 * Dialog version of the image viewer: it requests the images for the id given as urls and
 * downloads each one as a 200 by 200 bitmap in the background. Only after all of them are in
 * bitmapList does it hide the progress bar, fill the gallery and show the first bitmap large.
 * Thumbnails and taps both read from bitmapList, so no image appears before the download task
 * ends. A status other than "true", an empty list or a failed request closes the dialog with a
 * toast, and a click on the close button dismisses it.
 */
package com.torvirel.ediignowslide.ediignow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torvirel.ediignowslide.Helper.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom dialog class.
 */
public class ImageViewDialog extends Dialog implements
        android.view.View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public Button butSubmit;
    public String ReportURL;
    Context context;
    ImageView fullImage;
    Gallery gallery;
    JSONArray jsonArray;
    private List<Bitmap> bitmapList;
    ProgressBar progressBar;

    /**
     * a owns the dialog and hosts Glide and the network request; context is used for toasts and
     * the adapter.
     */
    public ImageViewDialog(Activity a, Context context, String urls) {
        super(a);
        this.activity = a;
        this.context = context;
        this.ReportURL=urls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        butSubmit = (Button) findViewById(R.id.butClose);
        // A plain list is enough: it is filled only in doInBackground and read only from
        // onPostExecute onward, which AsyncTask runs after the background work finishes.
        bitmapList=new ArrayList<>();
        fullImage = (ImageView) findViewById(R.id.image);
        gallery = (Gallery) findViewById(R.id.gallery);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        butSubmit.setOnClickListener(this);

        HashMap<String, String> params = new HashMap<>();

        NetworkRequest networkRequest = new NetworkRequest(activity, new NetworkRequest.CallbackInterface() {
            @Override
            public void onRequestSuccess(JSONObject result) {
                try {
                    if (result.getString("status").equalsIgnoreCase("true")) {
                        jsonArray = result.getJSONArray("images");
                        if(jsonArray.length()>0){
                            // The gallery becomes visible now but gets its adapter only in
                            // onPostExecute, so it stays empty until the download ends.
                            new DownloadBitmap().execute();
                            gallery.setVisibility(View.VISIBLE);

                        }else {
                            gallery.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ImageViewDialog.this.dismiss();
                            Toast.makeText(context,"No image found",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ImageViewDialog.this.dismiss();
                        Toast.makeText(context,"No image found",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing status or images key lands here and leaves the dialog open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailed(NetworkRequest.ErrorType errorType) {
                progressBar.setVisibility(View.GONE);
                ImageViewDialog.this.dismiss();
                Toast.makeText(context,"Unable to load images",Toast.LENGTH_SHORT).show();
            }
        }, params,"imgid="+ReportURL,"GET");
        networkRequest.execute();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.butClose) {
            dismiss();
        }
        dismiss();
    }

    /**
     * Failed loads append null, so indices stay aligned with the URL array.
     */
    public class DownloadBitmap extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            for (int i=0;i<jsonArray.length();i++){
                Bitmap bitmap=null;
                try {
                    bitmap = Glide
                            .with(activity)
                            .load(jsonArray.getString(i))
                            .asBitmap()
                            .into(200, 200)
                            .get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bitmapList.add(bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            gallery.setSpacing(1);
            GalleryImageAdapter galImgAdapter = new GalleryImageAdapter(context);
            gallery.setAdapter(galImgAdapter);
            fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Index 0 exists because the task starts only for a non-empty array. A null first
            // entry from a failed load leaves the large view blank.
            fullImage.setImageBitmap(bitmapList.get(0));
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        fullImage.setImageBitmap(bitmapList.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * This adapter shows the bitmaps already downloaded rather than loading URLs. Each view is 200
     * by 200 pixels, and FIT_XY is applied last.
     */
    public class GalleryImageAdapter extends BaseAdapter {

        private Context mContext;


        public GalleryImageAdapter(Context context) {
            mContext = context;
        }

        public int getCount() {
            return jsonArray.length();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imgView = new ImageView(mContext);
            try {
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setImageBitmap(bitmapList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgView.setLayoutParams(new Gallery.LayoutParams(200, 200));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imgView;

        }

    }
}
