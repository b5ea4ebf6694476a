package org.brileto.rpc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void listParameterMessage() {
        assertEquals("[XWB]11302\u00011\u0013XWB EGCHO SORT LIST5" + "0002LOf" + "2001100230t001200210f\u0004",
                Utilities.rpc_list_param("XWB EGCHO SORT LIST", "LO#[1,30]#[2,10]").getMessage());
    }

    @Test
    public void stringToJSONSplitsRecordsOnCRLF() {
        assertEquals("{\"field0\":\"1\",\"field1\":\"T\"},{\"field0\":\"2\",\"field1\":\"P\"}",
                Utilities.stringToJSON("1^T\r\n2^P\r\n"));
    }
}
