/*
 * Names a broker procedure, keeps its parameters in the order they are added and builds the
 * request message from them. RPCClient sends that message and hands the reply data back through
 * setResponse, so getResponse returns an empty string until a call succeeds.
 */
package org.brileto.rpc.procedures;

import java.util.ArrayList;
import java.util.List;

import org.brileto.rpc.RPCString;
import org.brileto.rpc.parameters.Parameter;

public class RemoteProcedure {

    private final String name;
    private final List<Parameter> parameters = new ArrayList<>();
    private String response = "";

    public RemoteProcedure(String name) {
        this.name = name;
    }

    public void addParameter(Parameter parameter) {
        parameters.add(parameter);
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * @return the message that calls this procedure on the broker
     */
    public String getMessage() {
        StringBuffer sb = new StringBuffer();
        sb.append("[XWB]11302");
        sb.append(RPCString.SPack("1"));
        sb.append(RPCString.SPack(name));
        sb.append("5");
        if (parameters.isEmpty()) {
            // With no parameters the part after 5 is 4f, so XWB IM HERE ends in 54f and then char
            // 4.
            sb.append("4f");
        }
        for (Parameter parameter : parameters) {
            sb.append(parameter.toParameter());
        }
        sb.append((char) 4);

        return sb.toString();
    }
}
