/*
 * Checks the pieces the flows rest on. WebServiceClass sends a login call and a failing call, then
 * a multipart upload whose parts the portal echoes back. DatabaseHandler's draft table is written,
 * updated and read back.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnoren.algosoft.draft.DatabaseHandler;
import com.belnoren.algosoft.response.MasterWorkFlow;
import com.belnoren.algosoft.response.ResponseClass;
import com.belnoren.algosoft.services.WebServiceClass;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The request path to the portal and the draft store that every job rests on. */
public class GroundworkTest extends AppTest {

    @Test
    public void requestsReachThePortalThroughTheSetting() throws Exception {
        ArrayList<NameValuePair> login = new ArrayList<>();
        login.add(new BasicNameValuePair("Signum_Id", "field1"));
        login.add(new BasicNameValuePair("Password", "wrong"));
        // The code's own host; the portal.url setting sends it to the stand-in.
        String reply = new WebServiceClass().loginMethod2(WebServiceClass.LOGIN_URL, login);
        // A wrong password comes back as a normal reply with success 0 and the portal's message,
        // not as a failure of the call.
        ResponseClass answer = new Gson().fromJson(reply, ResponseClass.class);
        assertEquals(0, answer.getSuccess());
        assertEquals("Invalid user id or password", answer.getMessage());

        // A failing request gives null, not an exception.
        assertNull(new WebServiceClass().getData(WebServiceClass.BASE_URL + "NoSuchCall"));
    }

    @Test
    public void multipartUploadCarriesTextAndFileParts() throws Exception {
        // The route answers with the Signum_ID text part and the image1 file bytes joined by a
        // bar, so the reply shows that both parts arrived intact.
        portal.route("/probe/upload", request ->
                request.param("Signum_ID") + "|" + new String(request.files.get("image1")));
        File image = File.createTempFile("probe", ".jpg");
        Files.write(image.toPath(), "JPEGDATA".getBytes());
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("Signum_ID", new StringBody("field1"));
        entity.addPart("image1", new FileBody(image));

        // Sent to the full URL of the probe route rather than to a constant of WebServiceClass.
        String reply = new WebServiceClass().submitMultiPartData_WithURL("https://www.portal.example/probe/upload", entity);

        assertEquals("field1|JPEGDATA", reply);
    }

    @Test
    public void draftIsStoredUpdatedAndReadBack() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        MasterWorkFlow draft = new MasterWorkFlow();
        draft.setSignum_Id("field1");
        draft.setWorkflow_ID("7");
        draft.setWorkflow_Name("Site survey");
        draft.setLast_Modified_Date("2026-12-01 10:00:00");
        draft.setDraft_or_sent("DRAFT");
        draft.setWorkflow_Json_Data("{\"a\":\"1\"}");
        // addFormsDraft returns the new row id, which workflowExists pairs with a workflow id: 7
        // matches that row and 8 does not.
        long id = db.addFormsDraft(draft);
        assertTrue(db.workflowExists("7", String.valueOf(id)));
        assertFalse(db.workflowExists("8", String.valueOf(id)));

        // The update finds the row through the id set on the draft, and the return of 1 is the
        // count of rows changed.
        draft.setId((int) id);
        draft.setDraft_or_sent("SENT");
        draft.setWorkflow_Json_Data("{\"a\":\"2\"}");
        assertEquals(1, db.updateFormDraft(draft));

        // A single stored draft shows the update replaced the row rather than adding one; this
        // count also assumes the table starts empty in this test.
        List<MasterWorkFlow> stored = db.getAllFormsDraft();
        assertEquals(1, stored.size());
        assertEquals("SENT", stored.get(0).getDraft_or_sent());
        assertEquals("{\"a\":\"2\"}", stored.get(0).getWorkflow_Json_Data());
        assertEquals("Site survey", stored.get(0).getWorkflow_Name());
    }
}
