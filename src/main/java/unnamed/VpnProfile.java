/*
 * Immutable value holder for one server profile with thirteen fields set once in the constructor.
 * equals, hashCode and toString all work over every field in declaration order, and the toString
 * output is labelled VpnProfileResponse.
 */
package unnamed;

public final class VpnProfile {
    public final String serverId;
    public final String server;
    public final int port;
    public final String uuid;
    public final String protocol;
    public final String transport;
    public final String wsPath;
    public final String packetEncoding;
    public final String publicKey;
    public final String shortId;
    public final String serverName;
    public final String fingerprint;
    public final String flow;

    /**
     * Every string argument must be non-null, since equals and hashCode call a method on each
     * string field.
     */
    public VpnProfile(
        final String serverId,
        final String server,
        final int port,
        final String uuid,
        final String protocol,
        final String transport,
        final String wsPath,
        final String packetEncoding,
        final String publicKey,
        final String shortId,
        final String serverName,
        final String fingerprint,
        final String flow
    ) {
        this.serverId = serverId;
        this.server = server;
        this.port = port;
        this.uuid = uuid;
        this.protocol = protocol;
        this.transport = transport;
        this.wsPath = wsPath;
        this.packetEncoding = packetEncoding;
        this.publicKey = publicKey;
        this.shortId = shortId;
        this.serverName = serverName;
        this.fingerprint = fingerprint;
        this.flow = flow;
    }

    @Override
    public final boolean equals(final Object other) {
        if(this == other) {
            return true;
        }
        // Fields are compared in declaration order, strings with equals and port with ==. The
        // chain stops at the first mismatch, and an object of any other class is never equal.
        return other instanceof VpnProfile && this.serverId.equals(((VpnProfile)other).serverId) && this.server.equals(((VpnProfile)other).server) && this.port == ((VpnProfile)other).port && this.uuid.equals(((VpnProfile)other).uuid) && this.protocol.equals(((VpnProfile)other).protocol) && this.transport.equals(((VpnProfile)other).transport) && this.wsPath.equals(((VpnProfile)other).wsPath) && this.packetEncoding.equals(((VpnProfile)other).packetEncoding) && this.publicKey.equals(((VpnProfile)other).publicKey) && this.shortId.equals(((VpnProfile)other).shortId) && this.serverName.equals(((VpnProfile)other).serverName) && this.fingerprint.equals(((VpnProfile)other).fingerprint) && this.flow.equals(((VpnProfile)other).flow);
    }

    @Override
    public final int hashCode() {
        // Starts from serverId's hash times 31. Each nested helper call then takes the running
        // value, the multiplier 0x1F (31) and the next field in declaration order, with port going
        // through hashInt. flow's hash is added last, outside the nesting, and equal profiles
        // always produce equal hashes.
        return this.flow.hashCode() + DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashString(DataClassHelpers.hashInt(this.port, DataClassHelpers.hashString(this.serverId.hashCode() * 0x1F, 0x1F, this.server), 0x1F), 0x1F, this.uuid), 0x1F, this.protocol), 0x1F, this.transport), 0x1F, this.wsPath), 0x1F, this.packetEncoding), 0x1F, this.publicKey), 0x1F, this.shortId), 0x1F, this.serverName), 0x1F, this.fingerprint);
    }

    @Override
    public final String toString() {
        // Each appendFields call is given two field values, each with the label that follows it,
        // so the output reads "VpnProfileResponse(serverId=..., ..., flow=...)".
        final StringBuilder sb0 = new StringBuilder("VpnProfileResponse(serverId=");
        sb0.append(this.serverId);
        sb0.append(", server=");
        sb0.append(this.server);
        sb0.append(", port=");
        sb0.append(this.port);
        sb0.append(", uuid=");
        sb0.append(this.uuid);
        sb0.append(", protocol=");
        DataClassHelpers.appendFields(sb0, this.protocol, ", transport=", this.transport, ", wsPath=");
        DataClassHelpers.appendFields(sb0, this.wsPath, ", packetEncoding=", this.packetEncoding, ", publicKey=");
        DataClassHelpers.appendFields(sb0, this.publicKey, ", shortId=", this.shortId, ", serverName=");
        DataClassHelpers.appendFields(sb0, this.serverName, ", fingerprint=", this.fingerprint, ", flow=");
        return sb0.append(this.flow).append(")").toString();
    }
}
