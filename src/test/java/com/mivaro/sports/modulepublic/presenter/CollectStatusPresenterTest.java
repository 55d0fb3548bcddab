/*
 * Drives CollectStatusPresenter against the test server through its callback. Each parsed result
 * or Volley error is appended to answers. send sets the params, waits for one new answer and
 * returns it cast to the caller's type. follow, myCircles and feed build on send for follow,
 * followed-circle and feed requests. The tests cover following a circle for one user only and
 * refusing a repeat, and refusing writes without a matching token. They also cover twenty-item
 * feed pages, errors that keep the params' tags, cached answers once the server stops, and
 * multipart remark uploads reported as Handler messages.
 */
package com.mivaro.sports.modulepublic.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.ApiTestBase;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.param.CircleAttentionParam;
import com.mivaro.community.entity.param.CircleDetailParam;
import com.mivaro.community.entity.param.CircleOpParam;
import com.mivaro.community.entity.param.InformationFlowParam;
import com.mivaro.community.entity.result.CircleOpResult;
import com.mivaro.community.entity.result.CircleQueryResult;
import com.mivaro.community.entity.result.InformationFlowResult;
import com.mivaro.sports.modulepublic.bean.RemarkPubResult;
import com.mivaro.sports.modulepublic.bean.RemarkRiskEntity;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.server.ApiStore;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CollectStatusPresenterTest extends ApiTestBase {
    /**
     * Results and errors land in one list in arrival order; send relies on this to pick out its
     * own answer.
     */
    private final List<Object> answers = new ArrayList<>();
    private final CollectStatusPresenter presenter = new CollectStatusPresenter(new ICallBackData() {
        @Override
        public void resolveResultData(IResult result) {
            answers.add(result);
        }

        @Override
        public void onRequestError(VolleyError error) {
            answers.add(error);
        }
    }, false);

    /**
     * The cast is unchecked: if the caller names the wrong type, the ClassCastException surfaces
     * at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T send(IParams params) {
        int before = answers.size();
        presenter.setParams(params);
        // Index before is this request's answer only while no other request is in flight, which
        // holds because each test sends one request at a time.
        idleUntil(() -> answers.size() > before);
        return (T) answers.get(before);
    }

    /**
     * opType "1" is the follow operation as these tests use it; the "on" tag2 comes back on the
     * result.
     */
    private static CircleOpParam follow(String id) {
        CircleOpParam param = new CircleOpParam();
        param.id = id;
        param.opType = "1";
        param.setTag2("on");
        return param;
    }

    private List<String> myCircles() {
        List<String> ids = new ArrayList<>();
        // The type witness is needed because the for-each gives send no target type to infer from.
        for (CircleEntity c : this.<CircleQueryResult>send(new CircleAttentionParam()).data.list) ids.add(c.id);
        return ids;
    }

    private List<String> feed(int pageNo, Object tag2) {
        InformationFlowParam param = new InformationFlowParam();
        param.pageNo = pageNo;
        param.setTag2(tag2);
        InformationFlowResult result = send(param);
        // The result must carry the tag2 that was set on the params, which lets feed tell pages
        // apart.
        assertEquals(tag2, result.getTag2());
        List<String> ids = new ArrayList<>();
        for (InformationFlowResult.InformationFlowPage.ListBean post : result.data.list) ids.add(post.id);
        return ids;
    }

    @Test
    public void aFollowedCircleIsListedForItsFollowerOnly() {
        signIn("bob");
        CircleOpResult followed = send(follow("c3"));
        assertEquals("0", followed.retCode);
        assertEquals("on", followed.getTag2());
        // bob already follows c1, and the new follow c3 is listed after it.
        assertEquals(Arrays.asList("c1", "c3"), myCircles());
        assertEquals("following twice is refused", "1003", this.<CircleOpResult>send(follow("c3")).retCode);

        signIn("alice");
        // Switching user shows that the follow was stored for bob alone.
        assertFalse(myCircles().contains("c3"));
    }

    @Test
    public void writesNeedTheSignedInUsersToken() {
        // Signed out, the follow is refused with 1001.
        assertEquals("1001", this.<CircleOpResult>send(follow("c3")).retCode);
        PPUserAccessManager.login(new PPUserAccessManager.Account("alice", "Alice", "", "wrong"));
        // A token that does not match alice's is refused the same way, and nothing is stored.
        assertEquals("1001", this.<CircleOpResult>send(follow("c3")).retCode);
        assertFalse(server.store().user("alice").follows.contains("c3"));
    }

    @Test
    public void theFeedPagesByTwenty() {
        // With 25 posts, page 1 holds 20 starting at the newest, p25, and page 2 holds the last 5.
        // The set size of 25 shows the pages do not overlap.
        List<String> first = feed(1, 1);
        List<String> second = feed(2, 2);
        assertEquals("p25", first.get(0));
        assertEquals(20, first.size());
        assertEquals(5, second.size());
        HashSet<String> all = new HashSet<>(first);
        all.addAll(second);
        assertEquals(25, all.size());
    }

    @Test
    public void anUnreachableHostFailsWithTheParamsTags() {
        server.stop();
        CircleDetailParam param = new CircleDetailParam();
        param.id = "c1";
        param.setTag("detail");
        param.setTag2(7);
        // With the server stopped, the answer is a VolleyError that still carries the params' tag
        // and tag2.
        VolleyError error = send(param);
        assertEquals("detail", error.getTag());
        assertEquals(7, error.getTag2());
    }

    @Test
    public void aCachedAnswerIsServedOnceTheServerIsGone() {
        List<String> live = feed(1, "live");
        server.stop();
        // The second request gets a different tag2, and feed checks that it is echoed back; the
        // list itself must match the live page from the cache.
        assertEquals(live, feed(1, "cached"));
    }

    @Test
    public void multipartRemarksAnswerThroughTheHandler() throws Exception {
        signIn("alice");
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after handleMessage returns, so a copy is kept.
                messages.add(Message.obtain(msg));
            }
        };
        File image = File.createTempFile("remark", ".png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(image.toPath(), bytes);
        Map<String, String> fields = new HashMap<>();
        fields.put("targetId", "p25");
        fields.put("content", "Look{u1}");
        // The content holds the {u1} placeholder, and uuids lists it.
        fields.put("uuids", "{u1}");
        presenter.upload(CommonLinks.BASE_URL + "/remark/save", fields, Collections.singletonList(image.getPath()), handler, null);
        idleUntil(() -> messages.size() == 1);
        // Code 4 is the saved answer; obj carries the remark and a remark count of 4, and the
        // stored file holds the exact bytes sent.
        assertEquals(4, messages.get(0).what);
        RemarkRiskEntity saved = (RemarkRiskEntity) messages.get(0).obj;
        assertEquals(4, saved.remarkCount);
        ApiStore.Remark stored = server.store().remark(saved.remarkInfo.id);
        assertEquals("Look{u1}", stored.content);
        assertArrayEquals(bytes, server.store().files.get(0));
        // The message's data bundle carries the saved remark under "ibean", which includes its id.
        assertTrue(messages.get(0).getData().getString("ibean").contains(stored.id));

        presenter.upload(CommonLinks.BASE_URL + "/remark/save", fields, Collections.singletonList(image.getPath() + ".gone"), handler, null);
        idleUntil(() -> messages.size() == 2);
        // A file path that does not exist gives code 6; the fields map is reused unchanged for
        // this call.
        assertEquals(6, messages.get(1).what);

        // Only the content is changed, so targetId and uuids are still sent; blank content with no
        // files gives code 5 and a non-zero retCode.
        fields.put("content", " ");
        presenter.upload(CommonLinks.BASE_URL + "/remark/save", fields, null, handler, null);
        idleUntil(() -> messages.size() == 3);
        assertEquals(5, messages.get(2).what);
        assertNotEquals("0", ((RemarkPubResult) messages.get(2).obj).retCode);
    }
}
