// Backend stand-in (the real backend can't be had): app start and login. Version and S3 settings,
// auto-login, language tracking, T&C acceptance, OTP login (OTPs are random, printed and checked),
// password login, forgotten and changed passwords, and the auction-location master.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.Store.all;
import static stubserver.Store.arr;
import static stubserver.Store.b64;
import static stubserver.Store.i;
import static stubserver.Store.o;
import static stubserver.Store.s;

final class LoginApi extends Api {

    LoginApi(Store st) {
        super(st);
    }

    @Override
    void routes(Map<String, StubServer.Handler> r) {
        r.put("getMobileVersion", this::mobileVersion);
        r.put("servlet/authenticateUser", this::authenticate);
        r.put("servlet/userLogin", this::authenticate);
        r.put("changeLanguage", this::changeLanguage);
        r.put("termsAndCondition", this::termsAndCondition);
        r.put("getOtp", this::getOtp);
        r.put("verifyOtp", this::verifyOtp);
        r.put("generateOtp", this::generateOtp);
        r.put("verifyOtpForgotPassword", this::verifyOtpForgotPassword);
        r.put("updateNewPassword", this::updateNewPassword);
        r.put("changePassword", this::changePassword);
        r.put("servlet/master/masterAuctionLocation", req -> masterLocations());
    }

    private String version() {
        return s(st.seed, "version");
    }

    JsonElement mobileVersion(Req r) {
        return o("status", true, "response", o("version", version(), "iosVersion", s(st.seed, "iosVersion"),
                "region", b64(s(st.seed, "region")), "serverId", b64(s(st.seed, "serverId")), "storageName", b64(st.bucket)));
    }

    /** Auto-login and password login: checks the id (or mobile number) and password. */
    JsonElement authenticate(Req r) {
        JsonObject b = st.buyerAny(r.any("userId", "userid", "mobileNo"));
        String password = r.any("password", "userPwd");
        if (b == null || s(b, "password").isEmpty() || !s(b, "password").equals(password)) {
            return o("status", "FAILURE", "permission", "n", "message", "Invalid user id or password");
        }
        if (!r.s("device_id").isEmpty()) {
            b.addProperty("deviceId", r.s("device_id"));
        }
        int stage = stage(b);
        return o("status", "SUCCESS", "permission", stage == 9 ? "y" : "n", "versionCode", version(), "tc_flag", i(b, "tc_flag"),
                "userId", uid(b), "mobileNo", s(b, "mobileNo"), "location", s(b, "location"), "name", name(b),
                "currentTab", stage, "vechicleLimit", "" + st.vehicleLimitLeft(b), "limitPrice", "" + st.buyingLimitLeft(b),
                "expiryDate", s(b, "expiryDate"), "emdMain", s(b, "emd").isEmpty() ? "NA" : s(b, "emd"),
                "message", stage == 9 ? "Login successful" : stageMessage(stage));
    }

    JsonElement changeLanguage(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        b.addProperty("language", r.s("language"));
        return o("status", true, "message", "Language updated");
    }

    /** Records that the buyer accepted the terms and conditions (tc_flag 1). */
    JsonElement termsAndCondition(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null) {
            return o("status", false, "message", "Unknown buyer");
        }
        b.addProperty("tc_flag", 1);
        return o("status", true, "message", "Terms and conditions accepted",
                "response", o("tc_flag", 1, "userId", uid(b), "termsUrl", st.url(s(st.seed, "termsPdf"))));
    }

    private static String stageMessage(int stage) {
        return stage == 6 ? "Your buyer ID has expired. Please pay the renewal fee to continue."
                : stage == 7 ? "Your account is blocked. Please contact customer care."
                : stage == 8 ? "Your account is under verification. Please contact customer care."
                : "Please complete your registration.";
    }

    /** Known numbers answer by stage; a new number starts registration (stage 2). */
    JsonElement getOtp(Req r) {
        String mobile = r.s("mobileNo");
        if (!mobile.matches("[6-9][0-9]{9}")) {
            return o("status", "false", "message", "Please enter a valid mobile number",
                    "response", o("currentTab", 0, "version", version()));
        }
        JsonObject b = st.buyerByMobile(mobile);
        if (b == null) {
            b = st.newBuyer(mobile);
        }
        int stage = stage(b);
        JsonObject resp = o("currentTab", stage, "version", version(), "userId", uid(b), "contactNumber", s(st.seed, "supportNumbers"));
        if (stage >= 6 && stage <= 8) {
            return o("status", "false", "message", stageMessage(stage), "response", resp);
        }
        st.newOtp(mobile);
        return o("status", "true", "message", "OTP sent to " + mobile, "response", resp);
    }

    JsonElement verifyOtp(Req r) {
        String mobile = r.s("mobileNo");
        JsonObject b = st.buyerByMobile(mobile);
        if (b == null || !st.checkOtp(mobile, r.s("otp"))) {
            return o("status", "false", "message", "Invalid OTP");
        }
        st.clearOtp(mobile);
        if (!r.s("deviceId").isEmpty()) {
            b.addProperty("deviceId", r.s("deviceId"));
        }
        int stage = stage(b);
        return o("status", "true", "message", "OTP verified", "response", o("currentTab", stage, "tc_flag", i(b, "tc_flag"),
                "userId", uid(b), "userPwd", stage == 9 ? s(b, "password") : ""));
    }

    /** Forgotten password, step 1: an OTP for the buyer id. */
    JsonElement generateOtp(Req r) {
        JsonObject b = buyerOf(r);
        if (b == null || stage(b) < 6) {
            return o("status", false, "message", "Invalid user ID");
        }
        st.newOtp(uid(b));
        return o("status", true, "message", "OTP sent to your registered mobile number");
    }

    JsonElement verifyOtpForgotPassword(Req r) {
        JsonObject b = buyerOf(r);
        boolean ok = b != null && st.checkOtp(uid(b), r.s("otp"));
        return o("status", ok, "message", ok ? "OTP verified" : "Invalid OTP");
    }

    JsonElement updateNewPassword(Req r) {
        JsonObject b = buyerOf(r);
        String password = r.s("password");
        if (b == null || !st.checkOtp(uid(b), r.s("otp"))) {
            return o("status", false, "message", "Invalid OTP");
        }
        if (password.isEmpty()) {
            return o("status", false, "message", "Please enter a password");
        }
        b.addProperty("password", password);
        st.clearOtp(uid(b));
        return o("status", true, "message", "Password updated successfully");
    }

    JsonElement changePassword(Req r) {
        JsonObject b = buyerOf(r);
        String next = r.s("newPwd");
        if (b == null || !s(b, "password").equals(r.s("oldPwd"))) {
            return o("status", false, "message", "Existing password is wrong");
        }
        if (next.isEmpty() || !next.equals(r.s("rePwd"))) {
            return o("status", false, "message", "New password and confirm password do not match");
        }
        b.addProperty("password", next);
        return o("status", true, "message", "Password changed successfully");
    }

    /** A bare array of {locationId, locationState}. */
    JsonArray masterLocations() {
        return arr(all(st.locations).stream().map(l -> o("locationId", s(l, "locationId"), "locationState", s(l, "locationState")))
                .collect(Collectors.toList()));
    }
}
