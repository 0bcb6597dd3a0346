/*
 * Sends one analytics record per call. callAnalytics gathers device details into a JSON string,
 * wraps that text with the stored user and event ids in a RequestModel, and posts it
 * asynchronously. The outcome reaches the optional SessionListener given to the constructor.
 */
package io.quaretro.csiro;

import android.content.Context;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.Analytics;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.utils.CommonHelperClass;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppAnalyticsApi {

    private Context context;

    /**
     * May be null; each callback checks it before calling.
     */
    private SessionListener listener;


    RestApi restApi;

    public AppAnalyticsApi(Context context, SessionListener listener) {
        this.context = context;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        this.listener=listener;
    }


    /**
     * Returns at once; categorystr and actionstr pass through unchanged, and the result arrives
     * later through the listener.
     */
    public void callAnalytics(String categorystr, String actionstr) {
        CommonHelperClass.getDeviceId(context);
        JSONObject jsonObject = new JSONObject();
        try {
            // The build and version values are fixed literals, not read from the installed
            // package.
            jsonObject.put("build", "1.0");
            jsonObject.put("device", CommonHelperClass.getDeviceId(context));
            jsonObject.put("devicename", CommonHelperClass.getDeviceName(context));
            jsonObject.put("eventid", PrefUtil.getString(context, "eventid"));
            jsonObject.put("model", CommonHelperClass.getDeviceModel(context));
            jsonObject.put("platform", "android");
            jsonObject.put("systemversion", CommonHelperClass.getDeviceVersion(context));
            jsonObject.put("version", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final RequestModel<Analytics> requestModel= new RequestModel<>();
        // Without a stored user id the record is sent with an empty user field.
        if(!PrefUtil.getString(context,"userid").isEmpty()) {
            // Analytics takes the action before the category, the reverse of this method's
            // parameter order, then the JSON text and the event id.
            Analytics analytics = new Analytics(PrefUtil.getString(context, "userid"), actionstr, categorystr, jsonObject.toString(), PrefUtil.getString(context, "eventid"));
            requestModel.add(analytics);
        }else{
            Analytics analytics = new Analytics("", actionstr, categorystr, jsonObject.toString(), PrefUtil.getString(context, "eventid"));
            requestModel.add(analytics);
        }
        Call<ResponseBody> cdResponse=restApi.app_analytics(requestModel);
        cdResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // Only status 200 calls onSuccess; any other status calls onFailure.
                    if(response.code()==200){
                        String resultData = response.body().string();
                        System.out.println("FirstActivity.onResponse" + resultData);
                        if(listener!=null){
                            listener.onSuccess();
                        }
                    }else{
                        if(listener!=null){
                            listener.onFailure();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures also report onFailure, so listeners cannot tell them apart
                // from HTTP errors.
                if(listener!=null){
                    listener.onFailure();
                }
            }
        });
    }
    /**
     * Callback for the outcome of the analytics post; neither method receives any details.
     */
    public interface SessionListener{
        void onSuccess();
        void onFailure();
    }
}
