// Stands in for the app's backend: one API action (fenlicore_c + fenlicore_a). Its return value is the "result".
package stubserver;

public interface Endpoint {
    Object handle(Req req) throws ApiError;
}
