package com.belrolio;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrolio.launcher.Host;
import com.fast_pick.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Test helper for the account jobs: fresh members on the backend, dialogs and links as the user sees them. */
public final class Members {
    public static final String PASSWORD = "passw0rd1";

    private Members() {
    }


    /** A fresh e-mail address no member uses yet. */
    public static String freshEmail() {
        return "m" + UUID.randomUUID().toString().substring(0, 12) + "@example.com";
    }

    /** Registers a fresh member on the backend and returns its e-mail; surveyed: its survey answered. */
    public static String register(boolean surveyed) {
        String email = freshEmail();
        String login = "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}";
        call("POST", "register", "", "{\"name\":\"会員 一郎\",\"tel\":\"0901112222\",\"ins_id\":1,"
                + login.substring(1));
        if (surveyed) {
            try {
                String token = call("POST", "login", "", login).getJSONObject("data").getString("access_token");
                call("POST", "edit-user", token, "{\"sex\":2,\"age\":2}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return email;
    }

    /** Logs the member in on the backend, as another device would, and returns its token. */
    public static String token(String email) {
        try {
            return call("POST", "login", "", "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")
                    .getJSONObject("data").getString("access_token");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One backend call, as another device of the member would make it; returns the JSON answer. */
    public static JSONObject call(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example/v1/api/user/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("x-auth-token", token);
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app dialog (MDialog) shown last, once it is up; dialogs of other kinds (progress) are passed over. */
    public static Dialog dialog() {
        Host.idleUntil(() -> appDialog() != null, 15000);
        return appDialog();
    }

    private static Dialog appDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.mdialog_ok) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for an app dialog showing this message. */
    public static Dialog dialogSaying(String message) {
        Host.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && Host.visibleTexts(d.getWindow().getDecorView()).contains(message);
        }, 15000);
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app dialog shown last. */
    public static String message() {
        return ((TextView) dialog().findViewById(R.id.mdialog_message)).getText().toString();
    }

    /** Taps OK on the app dialog shown last. */
    public static void ok() {
        dialog().findViewById(R.id.mdialog_ok).performClick();
        Host.idle();
    }

    /** Taps the linked word of a text. */
    public static void tapLink(TextView text, String word) {
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(word);
        spanned.getSpans(at, at + word.length(), ClickableSpan.class)[0].onClick(text);
        Host.idle();
    }

    /** The wheel row of a prefecture: the backend's list, after the "please select" row. */
    public static int prefRow(String name) {
        try {
            JSONArray prefs = call("GET", "pref", "", null).getJSONArray("data");
            for (int i = 0; i < prefs.length(); i++) {
                if (name.equals(prefs.getJSONObject(i).getString("name"))) {
                    return i + 1;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }

    /** In an open wheel dialog: drags the wheel down to this row, slowly, then taps Done. */
    public static void pickInWheel(Dialog wheelDialog, int row) {
        View wheel = wheelDialog.findViewById(R.id.loop_view);
        float rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                wheel.getResources().getDisplayMetrics());
        float y = 2000, to = y - row * rowHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20000, MotionEvent.ACTION_UP, 10, to, 0));
        wheelDialog.findViewById(R.id.btn_wheel_done).performClick();
        Host.idle();
    }
}
