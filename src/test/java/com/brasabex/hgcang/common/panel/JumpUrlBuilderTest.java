/*
 * Checks that encoding a JumpRefer joins its page, button, args and extra fields, plus fixed
 * version and bts entries, into one semicolon-separated key:value code, URL-encoded as a whole.
 */
package com.brasabex.hgcang.common.panel;

import static org.junit.Assert.assertEquals;

import com.brasabex.hgcang.AppTestBase;

import org.junit.Test;

/** A JumpRefer's fields written as one URL-encoded code. */
public class JumpUrlBuilderTest extends AppTestBase {

    @Test
    public void encodeGivesTheUrlEncodedCodeOfTheFields() {
        JumpRefer refer = new JumpRefer();
        refer.pageName = "Home";
        refer.buttonName = "Banner";
        refer.args = "id=105";
        refer.extra = "from:top banner";

        // Decoded, the expected value is
        // page:Page_Home;arg1:Page_Home_Button-Banner;args:id=105;from:top banner;v:1;bts:null;
        // where %3A is a colon, %3B a semicolon, %3D an equals sign and + a space.
        assertEquals("page%3APage_Home%3Barg1%3APage_Home_Button-Banner%3Bargs%3Aid%3D105%3B"
                + "from%3Atop+banner%3Bv%3A1%3Bbts%3Anull%3B", new JumpUrlBuilder(refer).encode());
    }
}
