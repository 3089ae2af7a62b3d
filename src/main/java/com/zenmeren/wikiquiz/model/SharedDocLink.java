/*
 * Shared document link model, built from a JSON object whose expiration date arrives as a
 * dd-MM-yyyy string. A missing expiration date means the link never expires. The formatting and
 * color methods both reduce the time left to whole days, counted from now, before choosing a case.
 * isExpired instead compares milliseconds.
 */
package com.zenmeren.wikiquiz.model;

import android.content.Context;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.GenericJsonParser;
import com.zenmeren.wikiquiz.utils.I18nUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedDocLink model
 */
public class SharedDocLink extends BaseSharedDocLink {
    public SharedDocLink() {
    }

    public SharedDocLink(JSONObject jsonLink) throws JSONException {
        super();

        if (jsonLink == null) {
            GenericJsonParser.launchJsonException(getClass());
        }
        // The opt getters return 0 or an empty string for missing keys instead of throwing.
        setOid(jsonLink.optLong("share_link_id"));
        setShareUrl(jsonLink.optString("share_url"));
        setShareLinkName(jsonLink.optString("share_link_name"));
        setShareLinkViews(jsonLink.optInt("share_link_views"));
        setShareLinkTime(jsonLink.optInt("share_link_time"));

        // The date is parsed in the default time zone, so it denotes midnight local time. A
        // missing or malformed value makes parse throw ParseException, which is caught, so the
        // expiration date setter is never called.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = df.parse(jsonLink.optString("share_link_expiration_date"));
            setShareLinkExpirationDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getFormattedExpirationDate(Context context){

        if(getShareLinkExpirationDate() != null){
            long diff = getShareLinkExpirationDate().getTime() - System.currentTimeMillis();
            // Integer division truncates toward zero. For example, 36 hours left gives 1 and 20
            // hours gives 0. A link that expired less than a day ago also gives 0.
            long leftDays = (diff) / 1000 / 60 / 60 / 24;


            // Zero whole days left yields an empty label.
            if(leftDays == 0){
                return "";
            }

            final DecimalFormat displayFormat = new DecimalFormat("#.#");

            if(leftDays == 1){//Display days
                return String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_DIA), 1);
            }else if(leftDays < 30){//Display days
                return String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_DIAS), leftDays);
            }else if(leftDays == 30){//Display month
                return String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_MES), 1);
            }else if(leftDays < 365){//Display months
                // "#.#" keeps at most one decimal. For example, 45 days gives 45 / 30.0 = 1.5,
                // shown as "1.5", and 60 days shows as "2".
                return String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_MESES), displayFormat.format((float) (leftDays / 30.0)));
            }else if(leftDays == 365){//Display year
                return String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_YEAR), 1);
            }else{//Display years
                // For example, 400 days gives 400 / 365.0 ≈ 1.096, shown as "1.1".
                return String.format(context.getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_YEARS), displayFormat.format((float) (leftDays / 365.0)));
            }
        }else{
            // Without an expiration date, the translated "indefinite" text is shown.
            return I18nUtils.getTranslatedResource(R.string.TR_INDEFINITE);
        }

    }

    /**
     * No expiration date gives colorTie. Fewer than 16 whole days left, which includes expired
     * links, gives colorError. Anything else gives cpb_green.
     */
    public int getExpirationDateColor(Context context) {

        if(getShareLinkExpirationDate() != null){
            long diff = getShareLinkExpirationDate().getTime() - System.currentTimeMillis();
            long leftDays = (diff) / 1000 / 60 / 60 / 24;


            if(getShareLinkExpirationDate() == null){//Don't expires
                return context.getResources().getColor(R.color.blue_light);
            }else if(leftDays < 16){
                return context.getResources().getColor(R.color.colorError);
            }else{
                return context.getResources().getColor(R.color.cpb_green);
            }
        }else{
            return context.getResources().getColor(R.color.colorTie);
        }
    }

    /**
     * Uses exact milliseconds, so a link 20 hours from expiring is not expired, yet
     * getFormattedExpirationDate shows "" for it.
     */
    public boolean isExpired(){
        if(getShareLinkExpirationDate() != null){
            long diff = getShareLinkExpirationDate().getTime() - System.currentTimeMillis();
            return diff <= 0;
        }else{//Never expires
            return false;
        }
    }
}
