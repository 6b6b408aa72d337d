package com.torvirel.ediignowslide.imageloader;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * The S3 client and transfer utility of the KYC uploads, built once. The storage service is the
 * backend named by the EDIIG_SERVER setting, reached with path-style bucket links; the region and
 * the key id come from the storage properties the server handed over at start.
 */
public class AmazUtil {

    private static AmazonS3Client sS3Client;
    private static TransferUtility sTransferUtility;

    public static AmazonS3 getS3Client(Context context) {
        if (sS3Client == null) {
            String accessKey = ImageLoaderProperties.IDProperty != null ? ImageLoaderProperties.IDProperty : "local";
            sS3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, "local"), Region.getRegion(ImageLoaderProperties.GeoProperty));
            String endpoint = System.getenv("EDIIG_SERVER");
            if (endpoint != null && endpoint.length() > 0) {
                if (endpoint.endsWith("/")) {
                    endpoint = endpoint.substring(0, endpoint.length() - 1);
                }
                sS3Client.setEndpoint(endpoint);
            }
            sS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            Log.e("AmazUtil", "endpoint " + endpoint + ", bucket " + ImageLoaderProperties.NameProperty);
        }
        return sS3Client;
    }

    public static TransferUtility getTransferUtility(Context context) {
        if (sTransferUtility == null) {
            // The transfer tasks check the network through this handler, which must exist first.
            TransferNetworkLossHandler.getInstance(context.getApplicationContext());
            sTransferUtility = TransferUtility.builder()
                    .context(context.getApplicationContext())
                    .s3Client(getS3Client(context))
                    .build();
        }
        return sTransferUtility;
    }
}
