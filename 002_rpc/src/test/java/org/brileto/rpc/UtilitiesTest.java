package org.brileto.rpc;

import static org.junit.Assert.assertEquals;

import org.brileto.rpc.parameters.EncryptedParameter;
import org.brileto.rpc.procedures.RemoteProcedure;
import org.junit.Test;

public class UtilitiesTest {

    private static final String HEAD = "[XWB]11302\u00011";

    @Test
    public void listParameterMessage() {
        assertEquals(HEAD + "\u0013XWB EGCHO SORT LIST5" + "0002LOf" + "2001100230t001200210f\u0004",
                Utilities.rpc_list_param("XWB EGCHO SORT LIST", "LO#[1,30]#[2,10]").getMessage());
    }

    @Test
    public void literalParameterMessages() {
        assertEquals(HEAD + "\rORQQVI VITALS5" + "0003237f" + "0000f\u0004",
                Utilities.rpc_literal_param("ORQQVI VITALS", "237#  ").getMessage());
        assertEquals(HEAD + "\u000bXWB IM HERE54f\u0004", Utilities.rpc_literal_param("XWB IM HERE", "").getMessage());
    }

    @Test
    public void encryptedParameterMessage() {
        RemoteProcedure r = new RemoteProcedure("XUS AV CODE");
        r.addParameter(new EncryptedParameter("DOC1234;DOC1234!!"));
        assertEquals(HEAD + "\u000bXUS AV CODE5" + "00191DOC1234;DOC1234!!1f\u0004", r.getMessage());
    }

    @Test
    public void stringToJSONSplitsRecordsOnLF() {
        assertEquals("{\"field0\":\"1\",\"field1\":\"T\"},{\"field0\":\"2\",\"field1\":\"P\"}",
                Utilities.stringToJSON("1^T\n2^P\n"));
    }
}
