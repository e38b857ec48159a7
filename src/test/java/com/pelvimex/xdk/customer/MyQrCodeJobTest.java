/*
 * Checks the my-QR-code screen along two routes. Opened from the profile, the image loads, and
 * saving writes the served bytes to a folder on external storage, adds a gallery row and
 * broadcasts a media scan. Opened from the customer list's popup menu, sharing hands the image URL
 * to a chooser, and saving from a URL the server does not have shows the failure toast. Each test
 * logs in under its own phone number before opening any screen.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.pelvimex.xdk.AppHarness;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.mine.MineActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My QR code, shown from the profile or the customer list's "+" menu, saved and shared. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // saving decodes the picture for the gallery
public class MyQrCodeJobTest extends AppHarness {

    @Test
    public void showAndSaveMyQrCodeFromTheProfile() throws Exception {
        login("13900150101");
        click(start(MineActivity.class).findViewById(R.id.qr_codelayout));
        MyQrCodeActivity qr = startNext(MyQrCodeActivity.class);
        ImageView image = qr.findViewById(R.id.qrcodeimg);
        // The drawable is a GlideDrawable only once Glide has set the loaded image, so saving
        // starts with the picture already on screen.
        await(() -> image.getDrawable() instanceof GlideDrawable);

        click(qr.findViewById(R.id.save_qrcode));
        await(() -> "二维码保存成功".equals(toast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "销售助手").listFiles();
        // Exactly one file must be in the folder, so a single save leaves nothing else behind
        // there.
        assertEquals(1, saved.length);
        // Fetches the image again from qr.imageUrl with a fresh OkHttp client; the byte-for-byte
        // comparison shows the saved file holds the served bytes unchanged rather than a
        // re-encoded bitmap.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(qr.imageUrl).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
        // Robolectric's shadow content resolver records inserts, and get(0) expects the gallery
        // insert to be the first one this application made.
        ShadowContentResolver.InsertStatement gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        assertEquals(saved[0].getName(), gallery.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan request is expected to be the most recent broadcast, so the last element is
        // taken rather than a fixed index.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void shareMyQrCodeFromTheCustomerListMenu() throws Exception {
        login("13900150102");
        CustomerActivity customers = start(CustomerActivity.class);
        click(customers.findViewById(R.id.button));
        // The "+" button opens a PopupWindow; Robolectric's latest popup gives its content view,
        // where the QR entry is.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qr_code));
        MyQrCodeActivity qr = startNext(MyQrCodeActivity.class);
        // Sharing and saving both read imageUrl, so the test waits until the screen has filled it
        // in.
        await(() -> qr.imageUrl != null);

        click(qr.findViewById(R.id.share_qrcode));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(qr.imageUrl, send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared URL must point into the server's upload folder with the qrcode- prefix,
        // meaning the server generated the file.
        assertTrue(qr.imageUrl.startsWith(server.root() + "upload/qrcode-"));

        // The public field is overwritten with a path the test server does not serve, so the
        // download fails and the save takes its error branch.
        qr.imageUrl = server.root() + "upload/gone.png";
        click(qr.findViewById(R.id.save_qrcode));
        await(() -> "下载二维码失败".equals(toast()));
    }
}
