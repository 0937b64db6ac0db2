package network;

/**
 * Answer of one Call, delivered on the main thread: onResponse for any HTTP answer, onFailure when
 * there is none or its body can't be read.
 */
public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
