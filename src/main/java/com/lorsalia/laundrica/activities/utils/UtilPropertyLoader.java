package com.lorsalia.laundrica.activities.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class UtilPropertyLoader {

    /**
     * The instance is created eagerly, so the null check in getInstance never fires.
     */
    private static UtilPropertyLoader instance = new UtilPropertyLoader();

    private static Properties properties = null;

    public static String IP;

    public static UtilPropertyLoader getInstance() {
        if (instance == null)
            instance = new UtilPropertyLoader();

        return instance;
    }

    // Loads config.properties from the assets once and caches the "ip" value
    public static UtilPropertyLoader getProperty(Context context) throws IOException {
        // The file is read only once; later calls return straight away, even with another context.
        if (properties == null) {
            properties = new Properties();

            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open("config.properties")) {
                properties.load(inputStream);
            } catch (IOException e) {
                // Cleared so that the next call tries the load again.
                properties = null;
                throw e;
            }
            // IP is null when the file has no "ip" key.
            IP = properties.getProperty("ip");
        }
        return instance;
    }
}
