// Stand-in for the PayU SDK (billing), written from the app's calls: billing is not rebuilt,
// and every payment ends unpaid.
package com.payu.india.Extras;

import com.payu.india.Model.PostData;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes a PayU hash for real: the SHA-512, in lower-case hex, of the fields joined by "|".
 * With a command set it hashes key|command|var1|salt; without one it hashes the payment,
 * key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5||||||salt.
 */
public class PayUChecksum {

    private String key;
    private String salt;
    private String command;
    private String var1;
    private String txnid;
    private String amount;
    private String productinfo;
    private String firstname;
    private String email;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;

    /** Code 0 with the hex hash, or code 1 with a message when the key or the salt is missing. */
    public PostData getHash() {
        if (isEmpty(key) || isEmpty(salt)) {
            return new PostData(1, "Mandatory param key or salt is missing");
        }
        String text = command != null
                ? join(key, command, var1, salt)
                : join(key, txnid, amount, productinfo, firstname, email, udf1, udf2, udf3, udf4, udf5,
                "", "", "", "", "", salt);
        return new PostData(0, sha512Hex(text));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String join(String... fields) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                text.append('|');
            }
            if (fields[i] != null) {
                text.append(fields[i]);
            }
        }
        return text.toString();
    }

    private static String sha512Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setVar1(String var1) {
        this.var1 = var1;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }
}
