// Stands in for the app's backend: an error answer of the API, {"code":code,"msg":msg}.
// The codes are those com.brasabex.hgcang.util.ApiErrorMessages knows.
package stubserver;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
