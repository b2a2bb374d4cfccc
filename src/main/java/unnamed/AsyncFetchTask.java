package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Tells the promo server, once, that the app named in execute(name) was installed and started.
 */
public class AsyncFetchTask extends AsyncTask<String, Void, Void> {
    public Context context;

    public AsyncFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... names) {
        RemoteRequest.send(names[0], "install_27/" + AppConfig.version, true, new RemoteRequest.Callback() {
            @Override
            public void onSuccess(int code, String body) {
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
        return null;
    }
}
