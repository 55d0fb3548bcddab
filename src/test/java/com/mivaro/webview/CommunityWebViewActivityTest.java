/*
 * Robolectric tests of the community web view screen, hosted by class name with its URL under the
 * empty-string extra. They check the load URL and Referer header, that the server serves the page,
 * and the JavaScript interfaces; a base64 picture sent to the "football" bridge must be saved to
 * the cache folder and raise a popup. On back the screen evaluates a backPage() call; the page's
 * JSON answer sets the string posted on RxBus (pass) and whether the screen finishes (quit). An
 * answer of "null" leads back through the page history, or closes the screen. The test registers
 * itself on RxBus to collect posted strings, and the @After method unregisters it.
 */
package com.mivaro.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.utils.file.FileUtils;
import com.mivaro.sports.modulepublic.web.BaseWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

public class CommunityWebViewActivityTest extends ApiTestBase {
    public final List<String> heard = new ArrayList<>();
    /**
     * Set only after register, so stopListening unregisters only an object that was registered.
     */
    private boolean listening;

    @Subscribe
    public void onPageResult(String result) {
        heard.add(result);
    }

    @Test
    public void thePageLoadsItsBridgeSavesAPictureAndBackAsksThePage() throws Exception {
        String url = ServerUrls.problemUrl + "?clubId=c4";
        Activity screen = host("com.mivaro.webview.CommunityWebViewActivity", new Intent().putExtra("", url));
        RxBus.get().register(this);
        listening = true;
        ShadowWebView web = shadowOf((CommunityWebview) screen.findViewById(R.id.home_image_text_webview));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(CommonLinks.REFERER, web.getLastAdditionalHttpHeaders().get("Referer"));
        // Robolectric's WebView renders nothing, so the page is fetched with a plain stream to
        // check the server serves it.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>NBA Elite</h1>"));

        assertNotNull(web.getJavascriptInterface(BaseWebView.BRIDGE));
        // Any four bytes will do: after the base64 round trip, only byte equality with the saved
        // file is checked.
        byte[] picture = {7, 1, 2, 3};
        ((CommunityWebview.FootballJsBridge) web.getJavascriptInterface("football"))
                .shareSavePicture("data:image/jpeg;base64," + Base64.getEncoder().encodeToString(picture));
        // saved[0] is the first cache file whose name ends in myidentity.jpg; if none exists, the
        // next line throws.
        File[] saved = new File(FileUtils.getCachePath(screen)).listFiles((dir, name) -> name.endsWith("myidentity.jpg"));
        assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        screen.onBackPressed();
        assertEquals("try{backPage()}catch(e){console.log(e.message)}", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"pass\":false,\"quit\":false}");
        // Idling the main looper delivers the bus post before heard is read.
        shadowOf(Looper.getMainLooper()).idle();
        // pass false posts "false", and quit false keeps the screen open.
        assertEquals("false", heard.get(0));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"pass\":true,\"quit\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        // pass true posts "true", and quit true finishes the screen.
        assertEquals("true", heard.get(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAPageOrAPageBackHandlerTheScreenCloses() {
        // With no URL extra, only a title, the screen finishes as soon as it is created.
        assertTrue(host("com.mivaro.webview.CommunityWebViewActivity", new Intent().putExtra("WEB_TITLE", "Quiz")).isFinishing());
        Activity screen = host("com.mivaro.webview.CommunityWebViewActivity", new Intent().putExtra("", server.url() + "/none.html"));
        screen.onBackPressed();
        // The script's try/catch swallows the missing backPage, and an undefined result reaches
        // the callback as "null".
        shadowOf((CommunityWebview) screen.findViewById(R.id.home_image_text_webview)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAPageBackHandlerBackGoesBackInThePagesHistory() {
        Activity screen = host("com.mivaro.webview.CommunityWebViewActivity", new Intent().putExtra("", server.url() + "/none.html"));
        ShadowWebView web = shadowOf((CommunityWebview) screen.findViewById(R.id.home_image_text_webview));
        // Two history entries let the web view go back.
        web.pushEntryToHistory(server.url() + "/none.html");
        web.pushEntryToHistory(server.url() + "/next.html");
        screen.onBackPressed();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        // One goBack call, and the screen stays open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());
    }

    @After
    public void stopListening() {
        if (listening) RxBus.get().unregister(this);
    }
}
