/*
 * Uploads a local image file to S3 through a TransferUtility obtained from AmazUtil, and reports
 * the result to a caller-supplied S3UploadInterface. initUpload builds an object key from a
 * timestamp, the stored user id and the photo id. It writes that key into the given EditText and
 * then starts the transfer. The inner listener calls back on error or when the state reaches
 * COMPLETED. setOns3UploadDone has to be called before the transfer reports back, because the
 * listener calls s3UploadInterface directly.
 */
package com.torvirel.ediignowslide.imageloader;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.torvirel.ediignowslide.Helper.Helper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Uploader {

    private static final String TAG = "S3Uploader";
    Context context;
    private TransferUtility transferUtility;
    public S3UploadInterface s3UploadInterface;

    public Uploader(Context context) {
        this.context = context;
        transferUtility = AmazUtil.getTransferUtility(context);
    }

    public void initUpload(String filePath,String PhotoId,EditText editText)
    {
        Calendar calendar = Calendar.getInstance();
        // hh is the 12-hour field, so aa is what separates morning from afternoon; a time of
        // 2:07:09 PM gives ...-020709-PM.
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy-hhmmss-aa");
        String mTimeStamp = s.format(calendar.getTime());
        mTimeStamp = mTimeStamp+".jpg";
        // The key layout is eDiigKYC/<userId>/<PhotoId><timestamp>.jpg, with PhotoId joined
        // straight to the timestamp. Two calls with the same PhotoId in the same second produce
        // the same key.
        String folderName = "eDiigKYC/"+Helper.getPreferences("userId",context)+"/"+PhotoId+mTimeStamp;
        editText.setText(folderName);
        Log.e("folderName",""+folderName);
        File file = new File(filePath);

        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType("image/jpg");



        // The bucket is ImageLoaderProperties.NameProperty, and each upload's observer gets its
        // own new listener.
        TransferObserver transferObserver = transferUtility.upload(ImageLoaderProperties.NameProperty, folderName, file);
        transferObserver.setTransferListener(new UploadListener());

    }

    private class UploadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            // The callback is reported to twice: first with the exception text, then with the
            // fixed string Error.
            Log.e(TAG, "Error during upload: " + id, e);
            s3UploadInterface.onUploadError(e.toString());
            s3UploadInterface.onUploadError("Error");
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, total, current));

        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d(TAG, "onStateChanged: " + id + ", " + newState);
            // Only COMPLETED leads to success; any other state is only logged here.
            if (newState== TransferState.COMPLETED)
            {
                s3UploadInterface.onUploadSuccess("Success");
            }
        }

    }

    /**
     * Replaces any earlier callback; the listener calls whichever callback is set at the moment it
     * fires.
     */
    public void setOns3UploadDone(S3UploadInterface s3UploadInterface1) {
        this.s3UploadInterface = s3UploadInterface1;
    }


    /**
     * Receives upload outcomes as short status strings, or as the exception text on the first
     * error call.
     */
    public interface S3UploadInterface {
        void onUploadSuccess(String response);
        void onUploadError(String response);
    }

}
