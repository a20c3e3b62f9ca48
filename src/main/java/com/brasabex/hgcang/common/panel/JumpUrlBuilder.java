/*
 * Builds one URL-encoded string of semicolon-terminated segments from a JumpRefer's fields plus a
 * version and button list; the constructor fixes the version at "1".
 */
package com.brasabex.hgcang.common.panel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JumpUrlBuilder {
    public String version;
    public String buttons;
    public JumpRefer jumpRefer;

    public JumpUrlBuilder(JumpRefer jumpRefer) {
        this.jumpRefer = jumpRefer;
        initVersion();
    }


    public String encode() {
        StringBuilder code = new StringBuilder();

        code.append("page:").append("Page_").append(jumpRefer.pageName).append(";");
        code.append("arg1:").append("Page_").append(jumpRefer.pageName).append("_Button-").append(jumpRefer.buttonName).append(";");
        code.append("args:").append(jumpRefer.args).append(";");
        // extra is appended raw, with no key prefix.
        code.append(jumpRefer.extra).append(";");
        code.append("v:").append(version).append(";");
        // An unset buttons field is appended as the text "null".
        code.append("bts:").append(buttons).append(";");


        String s = code.toString();
        try {
            // Encoding turns ':' into %3A and ';' into %3B; if it throws, the unencoded string is
            // returned.
            s = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }


    public void initVersion() {
        version = "1";
    }
}
