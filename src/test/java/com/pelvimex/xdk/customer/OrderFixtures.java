package com.pelvimex.xdk.customer;

import android.graphics.Bitmap;

import com.pelvimex.xdk.net.Api;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Server data for the order tests, made through the app's own API client by the logged-in agent. */
final class OrderFixtures {
    private OrderFixtures() {
    }

    /** Records an order of project 1 (whole house when month is empty, else those rights); returns its id. */
    static String order(String customer, String house, String month, String pictures) {
        Boolean done = Api.getRetrofit().buyHouseCommit(Api.getServerUrl() + "contacts//order", customer, "张三", house,
                "11010519491231002X", "2026-01-05", "1250000", "1", pictures, month.isEmpty() ? 0 : 1, "", month,
                "HT-1", "2026-01-02", "SJ-1", 1, "工商银行#建设银行", "6222#6227", "LS-1").toBlocking().first().getApi_data();
        if (!Boolean.TRUE.equals(done)) {
            throw new AssertionError("order not recorded: " + house + " " + month);
        }
        return Api.getRetrofit().getBuyList(Api.getServerUrl() + "order/", "1", "10", 0)
                .toBlocking().first().getApi_data().get(0).getId();
    }

    /** Uploads small pictures as the order screen does; returns the server's relative paths, comma-joined. */
    static String upload(String... names) throws IOException {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String name : names) {
            File file = picture(RuntimeEnvironment.getApplication().getCacheDir(), name);
            parts.add(MultipartBody.Part.createFormData("pictures", name, RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return Api.getRetrofit().getImgUrl(parts).toBlocking().first().getApi_data();
    }

    /** A small real PNG file. */
    static File picture(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
