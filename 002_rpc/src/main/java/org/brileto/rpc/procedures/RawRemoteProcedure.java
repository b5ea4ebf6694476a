package org.brileto.rpc.procedures;

/**
 * A procedure whose message is given whole and sent as it is.
 */
public class RawRemoteProcedure extends RemoteProcedure {

    private final String message;

    public RawRemoteProcedure(String message) {
        super(message);
        this.message = message;
    }

    /**
     * The message goes out exactly as given. Parameters added through addParameter are never sent.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
