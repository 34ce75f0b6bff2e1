package com.solrorix.poultryfarmcollection.webservice;

import android.os.Handler;
import android.os.Looper;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;

/**
 * One Retrofit for the app, on the server's base URL (R.string.base_url), with the Gson converter.
 * The answers are handled on the main thread, as the screens that take them expect.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
