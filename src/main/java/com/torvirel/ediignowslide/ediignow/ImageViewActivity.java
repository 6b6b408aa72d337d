/*
 * Shows the images for the id passed in the "report" extra. A GET request with imgid returns a
 * JSON object whose "images" array holds image URLs. When the status is "true" and the array is
 * non-empty, Glide loads the first URL into the large view, and the gallery shows thumbnails
 * loaded per position. At the same time a background task downloads every full bitmap into
 * bitmapList. Tapping a thumbnail shows the bitmap at the same index, so a tap takes effect only
 * after that bitmap has been appended.
 */
package com.torvirel.ediignowslide.ediignow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvirel.ediignowslide.Helper.NetworkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewActivity extends AppCompatActivity  {
    JSONArray jsonArray;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        String ReportURL=getIntent().getStringExtra("report");
        // Synchronized because DownloadBitmap appends from a background thread while gallery
        // clicks read on the main thread.
        bitmapList=Collections.synchronizedList(new ArrayList<Bitmap>());
        // init must run before the request, so that the success callback finds fullImage and
        // gallery already set.
        init();

        HashMap<String, String> params = new HashMap<>();

        NetworkRequest networkRequest = new NetworkRequest(ImageViewActivity.this, new NetworkRequest.CallbackInterface() {
            @Override
            public void onRequestSuccess(JSONObject result) {
                try {
                    if (result.getString("status").equalsIgnoreCase("true")) {
                        jsonArray = result.getJSONArray("images");
                        // An empty array hides the gallery. A status other than "true" leaves the
                        // screen unchanged.
                        if(jsonArray.length()>0){
                            gallery.setVisibility(View.VISIBLE);
                            gallery.setSpacing(1);
                            new DownloadBitmap().execute();
                            GalleryImageAdapter galImgAdapter = new GalleryImageAdapter(ImageViewActivity.this);
                            gallery.setAdapter(galImgAdapter);
                            Glide.with(ImageViewActivity.this)
                                    .load(jsonArray.getString(0))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(fullImage);
                            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // If the bitmap at this position has not been appended yet,
                                    // get throws, and the catch keeps the current image.
                                    try {
                                        fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        fullImage.setImageBitmap(bitmapList.get(position));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }else {
                            gallery.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailed(NetworkRequest.ErrorType errorType) {

            }
        }, params,"imgid="+ReportURL,"GET");
        networkRequest.execute();

    }
    private List<Bitmap> bitmapList;

    /**
     * Sized by jsonArray. Each getView builds a fresh 200 by 200 pixel ImageView and asks Glide
     * for the URL at that position, without reusing convertView.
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
                Glide.with(ImageViewActivity.this)
                        .load(jsonArray.getString(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(imgView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imgView.setLayoutParams(new Gallery.LayoutParams(200, 200));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imgView;

        }

    }

    ImageView fullImage;
    Gallery gallery;
    private void init() {
        fullImage = (ImageView) findViewById(R.id.image);
        gallery = (Gallery) findViewById(R.id.gallery);
    }

    /**
     * Runs Glide's blocking get() off the main thread, one URL at a time in array order. A failed
     * load still appends null, so each bitmap keeps the same index as its URL and thumbnail.
     */
    public class DownloadBitmap extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            for (int i=0;i<jsonArray.length();i++){
                Bitmap bitmap=null;
                try {
                    bitmap = Glide
                            .with(ImageViewActivity.this)
                            .load(jsonArray.getString(i))
                            .asBitmap()
                            .into(-1, -1)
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
    }
}
