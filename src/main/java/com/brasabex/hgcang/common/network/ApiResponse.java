package com.brasabex.hgcang.common.network;

/**
 * The answer of the API: {"code":200,"msg":"...","result":...}; result holds the parsed model.
 */
public class ApiResponse {
    public int code;
    public String msg;
    /**
     * Typed as Object, so readers check its type with instanceof before casting.
     */
    public Object result;
}
