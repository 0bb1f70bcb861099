package romeo.com.romeo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The backend's address is the "romeo.api.url" setting (a system property), by default the
     * backend stand-in on this machine.
     */
    public static Retrofit getApiClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("romeo.api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
