package io.quaretro.csiro.scanning;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Calls of the outside ticket service that the contacts pager's ticket tab shows: log in with the
 * user's e-mail and password, list the bought items, and fetch an item's ticket image.
 */
public interface StartConRestApi {

    /** Body {"email":..,"password":..}; the answer is {"token":..}. */
    @POST("login")
    Call<ResponseBody> getToken(@Body RequestBody body);

    /** A JSON array of items with product_name, product_description and oi_hash. */
    @GET("items")
    Call<ResponseBody> getContacts(@Header("Authorization") String token);

    /** The ticket image (PNG or JPEG bytes) of the item with the given hash. */
    @GET("items/{hash}/image")
    Call<ResponseBody> getImage(@Header("Authorization") String token, @Path("hash") String hash);
}
