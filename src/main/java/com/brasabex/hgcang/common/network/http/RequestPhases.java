/*
 * Two steps of an HttpCall: setup, and then writing the body.
 */
package com.brasabex.hgcang.common.network.http;

import java.io.IOException;

public interface RequestPhases {

    public void setup() throws IOException;

    public void writeBody() throws IOException;
}
