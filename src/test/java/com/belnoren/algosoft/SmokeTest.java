package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.utility.PreferenceUtil;

import org.junit.Test;

public class SmokeTest extends AppTest {
    @Test
    public void logsIn() throws Exception {
        HomeActivity home = signIn("field1", "field1pass");
        assertEquals("field1", PreferenceUtil.getUserId(home));
    }
}
