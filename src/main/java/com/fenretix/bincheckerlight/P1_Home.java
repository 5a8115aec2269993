/*
 * Home screen that looks up card BIN details over HTTP and shows them, with ad display and menu
 * links. The user's input goes through findbin, which builds the lookup URL, queues a GET on a
 * lazily built Volley queue and shows a blocking dialog. The success listener parses the JSON into
 * the public string fields and the text views, and the error and parse-failure paths call
 * clearResults. Share_Result reads those same fields, so it sends whatever the last lookup left
 * there. onDestroy cancels pending requests so that no callback touches the screen after it is
 * gone.
 */
package com.fenretix.bincheckerlight;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener of the interstitial, so its callbacks arrive in the onAd*
 * methods below.
 */
public class P1_Home extends AppCompatActivity implements MaxAdViewAdListener {
    /**
     * Filled only by a successful parse and set back to null by clearResults, so Share_Result
     * sends the text "null" for any of them before the first success or after a failure; bin is
     * set on every valid-length attempt and is never cleared.
     */
    public String countryFlag, lookup_url, bin ,binLength,schemeType,cardType,cardLavel,prepaid,countryCode, countryName,
                   countryCurrency,countryLatitude,countryLongitude,issuingBank, bankWebsite, bankContact , bankCity;


    public TextView binNumberView, lengthView,schemeView,brandView,prepaidView,countryCodeView,
            countryNameView,currencyView,latitudeView,longitudeView,bankNameView,
            bankUrlView,bankPhoneView,bankCityView,responseView,typeView,flagView;

    public EditText binInput;

    public RequestQueue requestQueue;
    public AlertDialog.Builder builder;
    public AlertDialog alertDialog;
    public Button shareResults;

    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the window and the
        // inflated layout use it.
        setTheme(R.style.Themetwo);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p1__home);

        binInput =findViewById(R.id.P1_txtBin);
        shareResults =findViewById(R.id.P1_share_result);
        responseView =findViewById(R.id.P1_response);
        binNumberView=findViewById(R.id.P1_binno);
        lengthView =findViewById(R.id.P1_length);
        schemeView =findViewById(R.id.P1_scheme);
        typeView =findViewById(R.id.P1_type);
        brandView =findViewById(R.id.P1_brand);
        prepaidView =findViewById(R.id.P1_prepaid);
        countryCodeView  =findViewById(R.id.P1_alpha2);
        countryNameView =findViewById(R.id.P1_cname);
        flagView =findViewById(R.id.P1_emoji);
        currencyView =findViewById(R.id.P1_currency);
        latitudeView =findViewById(R.id.P1_latitude);
        longitudeView =findViewById(R.id.P1_longitude);
        bankNameView =findViewById(R.id.P1_bname);
        bankUrlView =findViewById(R.id.P1_burl);
        bankPhoneView =findViewById(R.id.P1_phone);
        bankCityView =findViewById(R.id.P1_city);



        // The mediation provider is set before initializeSdk is called.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // Nothing to do once the AppLovin SDK is initialized
            }
        } );
        // The banner starts loading at once and does not wait for the SDK initialization callback,
        // which does nothing.
        bannerAdView = findViewById( R.id.p1_banner );
        bannerAdView.setVisibility(View.VISIBLE);
        bannerAdView.loadAd();
        bannerAdView.startAutoRefresh();


// Interstitial ad
        interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
        // Success and failure of this load come back to onAdLoaded and onAdLoadFailed.
        interstitialAd.setListener( this );
        interstitialAd.loadAd();



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.option_menu,menu);
        return true;
    }

    /**
     * Clears the views and the result fields, so Share_Result sends no earlier lookup's details.
     */
    public void clearResults()
    {
        binLength=schemeType=cardType=cardLavel=prepaid=countryCode=countryName=countryFlag=countryCurrency=
                countryLatitude=countryLongitude=issuingBank=bankWebsite=bankContact=bankCity=null;
        lengthView.setText("");
        schemeView.setText("");
        brandView.setText("");
        typeView.setText("");
        prepaidView.setText("");
        countryCodeView.setText("");
        countryNameView.setText("");
        flagView.setText("");
        currencyView.setText("");
        latitudeView.setText("");
        longitudeView.setText("");
        bankNameView.setText("");
        bankUrlView.setText("");
        bankPhoneView.setText("");
        bankCityView.setText("");
        binNumberView.setText("");
        responseView.setText("");

    }
    /**
     * Validates the input, shows a non-cancelable "Searching..." dialog and sends one GET per
     * call on the screen's one request queue. Each listener dismisses the dialog.
     */
    public void findbin(View view)
    {
        try
        {
            // Hide the keyboard
            InputMethodManager imm =
                    (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null and this throws; the catch below
            // swallows it and the lookup goes on.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        bin=binInput.getText().toString().trim();

        // Only the length of the trimmed text is checked: "  4571736  " becomes "4571736" (7
        // chars) and passes, while "45717" (5 chars) only sets the field error and sends nothing.
        if( bin.length() < 6 )
        {
            binInput.setError( "Enter Six Digit Bin" );
        }
        else
        {
            // The trimmed input, held in bin, goes into the URL.
            lookup_url=System.getProperty("binlist.url", "https://lookup.binlist.net/")+bin;
            // The dialog is not cancelable, so it stays up until one of the two listeners
            // dismisses it.
            builder = new AlertDialog.Builder( this );
            builder.setMessage( "Searching..." );
            builder.setCancelable( false );
            alertDialog = builder.create();
            alertDialog.show();
            Response.Listener<String> listener = new Response.Listener<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response)
                {
                    try {
                        alertDialog.dismiss();
                        // A body that is not a JSON object throws JSONException here and falls
                        // into the catch below.
                        JSONObject jsonObject = new JSONObject( response );
                        // "Success!" is set before any field is read; if a later read throws, the
                        // catch clears the views and overwrites this with the failure text.
                        responseView.setText( "Success!" );
                        responseView.setTextColor( getColor(R.color.green) );     //Card Number
                        binNumberView.setText( bin );

                        // Card Details
                        binLength=jsonObject.getJSONObject("number").getString("length");
                        // getString throws when the key is absent. When the key is present,
                        // non-string values are coerced to text, so a numeric length of 16 becomes
                        // "16" and a boolean prepaid becomes "true" or "false".
                        schemeType=jsonObject.getString("scheme");
                        cardType=jsonObject.getString("type");
                        cardLavel=jsonObject.getString("brand");
                        prepaid=jsonObject.getString("prepaid");


                        lengthView.setText( binLength );
                        schemeView.setText( schemeType);
                        typeView.setText( cardType);
                        brandView.setText( cardLavel);
                        prepaidView.setText( prepaid );

                        // Country details
                        countryCode=jsonObject.getJSONObject("country").getString("alpha2");
                        // A missing country object or key throws, and the catch then discards the
                        // card details already shown as well.
                        countryName=jsonObject.getJSONObject("country").getString("name");
                        countryFlag=jsonObject.getJSONObject("country").getString("emoji");
                        countryCurrency=jsonObject.getJSONObject("country").getString("currency");
                        countryLatitude=jsonObject.getJSONObject("country").getString("latitude");
                        countryLongitude=jsonObject.getJSONObject("country").getString("longitude");

                        countryCodeView.setText( countryCode);
                        countryNameView.setText( countryName);
                        flagView.setText( countryFlag);
                        currencyView.setText( countryCurrency);
                        latitudeView.setText( countryLatitude);
                        longitudeView.setText( countryLongitude);


                        // Bank Details, left empty when the record has no bank
                        JSONObject bank=jsonObject.optJSONObject("bank");
                        // With no bank object, every optString call on the empty object returns
                        // "", so the bank views go blank and no exception is raised.
                        if (bank == null) bank=new JSONObject();
                        issuingBank=bank.optString("name");
                        bankWebsite=bank.optString("url");
                        bankContact=bank.optString("phone");
                        bankCity=bank.optString("city");

                        bankNameView.setText( issuingBank );
                        bankUrlView.setText( bankWebsite);
                        bankPhoneView.setText( bankContact);
                        bankCityView.setText( bankCity);
                        // Only a response that parses all the way through tries to show an
                        // interstitial.
                        showInterstitialAd();
                    }catch (JSONException e){
                        alertDialog.dismiss();
                        clearResults();
                        responseView.setText( "Not A Valid Bin. Please Try Another Bin" );
                        responseView.setTextColor( getColor(R.color.red) );
                    }
                }
            };
//Error listener
            Response.ErrorListener errorlistener=new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error){
                    // Volley calls this on network failure and on any non-2xx status, for example
                    // a 404 for an unknown BIN.
                    alertDialog.dismiss();
                    clearResults();
                    responseView.setText( "Bin Not Found. Try Another Bin" );
                    responseView.setTextColor( getColor(R.color.red) );
                }
            };
// Request queue
            // 1024*1024 = 1,048,576 bytes of disk cache. The queue, with its cache and threads, is
            // built on the first lookup and reused by the next ones.
            if (requestQueue == null)
            {
                // The cache lives in the app's cache directory, so the system may clear it.
                Cache cache =new DiskBasedCache(getCacheDir(),1024*1024);
                Network network=new BasicNetwork(new HurlStack());

                requestQueue=new RequestQueue(cache,network);
                // start launches the cache and network dispatcher threads; requests added to a
                // queue that was never started are never processed.
                requestQueue.start();
            }

// send request and read response
            StringRequest stringRequest =new StringRequest(Request.Method.GET,lookup_url,listener,errorlistener);
            // StringRequest is cacheable by default, so a repeat lookup may be answered from the
            // disk cache if the response headers allow it.
            requestQueue.add(stringRequest);

        }
    }

//Share button method
    public void Share_Result(View view)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction( Intent.ACTION_SEND );
        // Fields never set show up as "null" in this text, for example "BIN/IIN:   null" before
        // any lookup.
        shareIntent.putExtra( Intent.EXTRA_TEXT, "BIN/IIN:   "+bin +       "\n Length:  "   +binLength +
                "\n Card Brand:  " +schemeType +" \n Card Type:  "+cardType+"\n Card Level:  "+cardLavel+
                "\n Prepaid:  "+prepaid+"\n Country Code: "+countryCode+"\n Country Name: "+countryName+
                "\n Country Flag:  "+countryFlag+"\n Country Currency: "+countryCurrency+"\n Country Latitude:  "+countryLatitude+
                " \n Country Longitude: "+countryLongitude+"\n Issuing Bank: "+issuingBank+"\n Issuers Website: "+bankWebsite+
                "\n Bank Contact: "+bankContact+"\n Bank City: "+bankCity+
                "\n https://play.google.com/store/apps/details?id=com.fenretix.bincheckerlight&hl=en_US"+"\n Thanks For Using Bin Checker App" );

        shareIntent.setType( "text/plain" );
        // The chooser lets the user pick any app that accepts text/plain.
        startActivity( Intent.createChooser( shareIntent, "Share a friend via..." ) );

    }

    //Option menu method
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case R.id.Item2:
                try
                {
                    // The market: scheme needs an installed store app; when none handles it,
                    // startActivity throws ActivityNotFoundException and the catch opens the same
                    // listing over http.
                    Uri uri = Uri.parse("market://details?id="+this.getPackageName());
                    Intent ratingIntent =new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(ratingIntent);
                }
                catch(ActivityNotFoundException e)
                {
                    Intent ratingIntent =new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName() ));
                    startActivity(ratingIntent);
                }
                // Returning true marks the menu event as handled, so it does not go on to super.
                return true;

            case R.id.Item3:
                Intent developerIntent =new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Dev&hl=en_IN" ));
                startActivity(developerIntent);
                return true;

            case R.id.Item4:
                Intent feedbackIntent = new Intent(Intent.ACTION_VIEW);
                feedbackIntent.setData(Uri.parse("mailto:?subject=" +"Bin Checker Light Feedback!"+ "&body=" + "Write feedback here... " + "&to=" + "exampledev@example.com"));
                startActivity(Intent.createChooser(feedbackIntent, "Send mail..."));
                return true;

            case R.id.Item5:
                 // The second screen is started first, and then an interstitial is shown or
                 // reloaded.
                 Intent chargedIntent =new Intent(this,P10_Bin_Checker.class);
                 startActivity(chargedIntent);
                 showInterstitialAd();
                 return true;

            case R.id.Item6:
                // Prefer opening the link in Chrome, fall back to any browser
                Intent extIntent = new Intent( Intent.ACTION_VIEW,
                        Uri.parse( "https://www.atmegame.com/?utm_source=ExampleDev-PARTNER_ID&utm_medium=ExampleDev-PARTNER_ID" ) );
                // NEW_TASK opens the browser in its own task instead of on top of this activity's
                // back stack.
                extIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the package restricts the intent to that one browser app; if it is not
                // installed, startActivity throws and the catch clears the pin.
                extIntent.setPackage("com.android.chrome");
                try
                {
                    startActivity( extIntent );
                }
                catch (ActivityNotFoundException ex)
                {
                    // With the package cleared, any app that handles VIEW for an https URI can
                    // receive the intent.
                    extIntent.setPackage(null);
                    startActivity( extIntent );
                    return true;
                }

                return true;

            default:
                // Unknown item ids go to the superclass, which handles framework items such as
                // home/up.
                return super.onOptionsItemSelected(item);
        }
    }

    public final void showInterstitialAd()
    {
        // isReady is true only after a load has finished and before the ad has been shown.
        if (interstitialAd.isReady())
        {
            interstitialAd.showAd();
        }
        else
        {
            // Not ready yet: create a fresh interstitial and start loading it
            interstitialAd = new MaxInterstitialAd( "YOUR_AD_UNIT_ID", this );
            interstitialAd.setListener( this );
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onDestroy()
    {
        // A pending lookup is dropped, so its answer never reaches the dialog and views of this
        // destroyed screen.
        if (requestQueue != null)
        {
            // A filter that accepts every request cancels all of them, both queued and in flight,
            // so their listeners are not called.
            requestQueue.cancelAll(request -> true);
            // Stopping the queue ends its dispatcher threads; this runs before super.onDestroy,
            // while the queue is still in use by this screen.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Called when the interstitial registered through setListener(this) finishes loading; it
        // makes the banner visible, which onCreate has already done once.
        bannerAdView.setVisibility( View.VISIBLE );
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Interstitial ad failed to load.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad)
    {
    }
    @Override
    public void onAdClicked(MaxAd ad)
    {
    }
    @Override
    public void onAdDisplayed(MaxAd ad)
    {
    }
    @Override
    public void onAdExpanded(MaxAd ad)
    {
    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
    }
}
