/*
 * Declares the Retrofit endpoints that AuthHelper calls. Each one posts a request body and returns
 * the raw response body, which the caller parses itself. userLogin and refreshToken map to the
 * same session path with the same body type, so they send identical requests.
 */
package com.taltetra.authhelper;

import com.taltetra.authhelper.requests.DeviceRegisterModel;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.authhelper.requests.RegisterRequest;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.annotation.JsonFormat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthService {

    @POST("user/register?login=true")
    Call<ResponseBody> userRegister(@Body RegisterRequest targetRegister);

    @POST("user/session")
    Call<ResponseBody> userLogin(@Body LoginRequest loginRequest);

    @POST("user/session")
    Call<ResponseBody> refreshToken(@Body LoginRequest loginRequest);

    @JsonFormat
    @POST("quaretro/_table/devices")
    Call<ResponseBody> devices(@Body RequestModel<DeviceRegisterModel> devices);

}
