/*
 * Runs a LinkedIn OAuth2 authorization-code sign-in inside a WebView and hands the resulting
 * access token back to the activity that started it. onCreate builds the authorization URL with a
 * per-launch state value and loads it. The WebViewClient intercepts every navigation. Redirects to
 * the callback address are checked for a matching state and a code, and the code is exchanged by
 * PostRequestAsyncTask. That task fills the shared accessToken field off the main thread, and
 * onPostExecute returns it with RESULT_OK and finishes; on any failure the activity simply stays
 * open until the user closes it.
 */
package com.zenmeren.wikiquiz.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity que resuelve el OAuth en Linkedin
 */
public class LinkedinActivity extends WikiQuizActionBarActivity implements IServiceResponse {

    /**
     * The authorization URL loaded first into the WebView, with the query string assembled in
     * onCreate.
     */
    String authUrl;
    String redirectUrl;
    /**
     * Per-launch anti-forgery value sent in the authorization request; a callback is accepted only
     * if its state parameter equals this exactly.
     */
    String state;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the main thread;
     * it becomes null when the JSON reply has no access_token.
     */
    String accessToken = "";

    private Handler mHandler;


    //Views
    private ImageView imgClose;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_linkedin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Disabling screenshots
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        mHandler = new Handler();

        // The close image is optional in the layout; finishing here without setResult gives the
        // caller Activity.RESULT_CANCELED.
        imgClose = (ImageView)findViewById(R.id.img_dialog_help_close);
        if(imgClose!=null) {
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        redirectUrl = "https://linkedin-oauth.example/oauth";
        // The state is "linkedin" followed by the current epoch milliseconds, so each launch of
        // the activity gets a different value.
        state = "linkedin" + (new Date()).getTime();

        authUrl = "https://www.linkedin.com/uas/oauth2/authorization"
                + "?response_type=code"
                + "&client_id=" + "YOUR_LINKEDIN_CLIENT_ID"
                + "&redirect_uri=" + redirectUrl
                + "&state=" + state
                + "&scope=r_basicprofile,r_emailaddress";

        LogUtils.d("authorizationUrl :" + authUrl);

        //Maneja la interaccion con el WebView.
        final WebView webView = (WebView)findViewById(R.id.wb_linkedin);
        // shouldOverrideUrlLoading returns true on every path, so the WebView never navigates on
        // its own: only linkedin.com URLs are reloaded explicitly, callback URLs are consumed, and
        // any other URL is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //Se comprueba si el recurso que se carga en la webView viene de la respuesta a una autorizacion
                if (url.startsWith("https://linkedin-oauth.example/oauth")) {

                    //Si la respuesta es valida
                    Log.i("Authorize", "");

                    //Se obtiene la resupesta de la autorizacion
                    Uri uri = Uri.parse(url);

                    //Se comprueban y obtienen los parametros de la uri
                    String stateToken = uri.getQueryParameter("state");
                    // A missing or mismatched state stops the flow without exchanging the code;
                    // the WebView stays on its current page.
                    if (stateToken == null || !stateToken.equals(state)) {
                        Log.e("Authorize", "State token doesn't match");
                        return true;
                    }

                    //Se obtiene el codigo de autorizacion
                    String authorizationToken = uri.getQueryParameter("code");
                    // No code parameter means the user declined, and nothing more happens; the
                    // page is left as it is.
                    if (authorizationToken == null) {
                        Log.i("Authorize", "The user doesn't allow authorization.");
                        return true;
                    }
                    Log.i("Authorize", "Auth token received");

                    //Se solicita el token de acceso
                    String getAccessTokenUrl = getAccessTokenUrl(authorizationToken);
                    // The token exchange does network I/O, so it runs in the background task
                    // rather than on this UI callback.
                    new PostRequestAsyncTask().execute(getAccessTokenUrl);
                } else if (url.startsWith("https://www.linkedin.com")) {
                    Log.i("Authorize", "Redirecting to: " + url);
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String Url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });
        webView.loadUrl(authUrl);
    }

    /**
     * Prepares the acess token url for a given authorization code.
     */
    private String getAccessTokenUrl(String authorizationToken) {
        // Builds the token-exchange URL with every parameter in the query string; redirect_uri
        // must be the same value sent in the authorization request, which is why both read the
        // redirectUrl field.
        return "https://www.linkedin.com/uas/oauth2/accessToken"
                + "?grant_type=authorization_code"
                + "&code=" + authorizationToken
                + "&client_id=" + "YOUR_LINKEDIN_CLIENT_ID"
                + "&redirect_uri=" + redirectUrl
                + "&client_secret=" + "YOUR_LINKEDIN_CLIENT_SECRET";
    }

    /**
     * Clase asincrona privada para la consulta post
     */
    private class PostRequestAsyncTask extends AsyncTask<String, Void, Boolean> {

        /*
         * Representa el inicio de la tarea asincrona
         */
        @Override
        protected void onPreExecute() {
        }

        /**
         * Representa el proceso en segundo plano de la tarea asincrona
         */
        @Override
        protected Boolean doInBackground(String... urls) {
            // Returns true only when the reply is HTTP 200, parses as JSON, and holds both an
            // access_token and a positive expires_in; every other outcome returns false.
            boolean authenticated = false;
            // With no URL argument the task does nothing and reports failure.
            if (urls.length > 0) {
                String url = urls[0];
                URL urlToRequest = null;
                try {
                    urlToRequest = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                int responseCode = 0;
                try {
                    //Se crea la conexion para la respuesta
                    HttpsURLConnection urlConnection = (HttpsURLConnection) urlToRequest.openConnection();
                    // Gives up after 15 seconds without a connection or 10 seconds without data;
                    // the resulting IOException is caught below and yields false.
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);

                    //Se conecta
                    urlConnection.connect();
                    responseCode=urlConnection.getResponseCode();

                    //Se obtiene la respuesta de acceso
                    int httpStatusOk = HttpsURLConnection.HTTP_OK;

                    // Any non-200 status skips reading the body, so authenticated stays false.
                    if (responseCode == httpStatusOk) {
                        // Buffer to store the response
                        String response = "";

                        // Read response
                        //Se obtiene el buffer que contiene la entrada (respuesta)
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                        String strLine = null;

                        //Se procesa la respuesta
                        while ((strLine = bufferedReader.readLine()) != null) {
                            // Lines are joined with no separator, which leaves the JSON unchanged
                            // because line breaks between tokens are not significant.
                            response += strLine;
                        }

                        // Get results
                        JSONObject resultJson = new JSONObject(response);

                        // A missing expires_in counts as 0, which fails the check below even when
                        // a token is present; for example expires_in 3600 with a token passes, and
                        // the calendar is moved 3600 seconds ahead.
                        int expiresIn = resultJson.has("expires_in") ? resultJson.getInt("expires_in") : 0;

                        accessToken = resultJson.has("access_token") ? resultJson.getString("access_token") : null;
                        Log.e("Tokenm", "Access token received: " + (accessToken != null));

                        if (expiresIn > 0 && accessToken != null) {
                            Log.i("Authorize", "Access token received. It will expires in " + expiresIn + " secs");
                            authenticated = true;

                            // Calculate date when token will expire
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.SECOND, expiresIn);
                            long authExpires = calendar.getTimeInMillis();
                        }
                    }
                }catch(IOException e){
                    // Network, parse and JSON errors are only logged, and the task reports false.
                    Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
                }catch(ParseException e){
                    Log.e("Authorize", "Error Parsing Http response " + e.getLocalizedMessage());
                }catch (JSONException e){
                    Log.e("Authorize", "Error Parsing Http response " + e.getLocalizedMessage());
                }
            }
            return authenticated;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On false the activity stays visible with no message, leaving the WebView where it
            // was.
            if (result) {
                Intent returnIntent = new Intent();
                // The caller reads the token from the "RESULT_ACCESS_TOKEN" extra of the result
                // intent.
                returnIntent.putExtra("RESULT_ACCESS_TOKEN", accessToken);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
