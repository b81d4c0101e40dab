/*
 * Immutable value for a device registration reply: an identifier, a status string and a device
 * limit. Equality, hashing and text output are all built from these three fields.
 */
package unnamed;

public final class DeviceRegisterResponse {
    public final String deviceId;
    public final String status;
    public final int maxDevices;

    /**
     * The limit comes first here, unlike the field order, so callers must pass the arguments in
     * this order.
     */
    public DeviceRegisterResponse(int maxDevices, String deviceId, String status) {
        this.deviceId = deviceId;
        this.status = status;
        this.maxDevices = maxDevices;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceRegisterResponse)) {
            return false;
        }
        DeviceRegisterResponse deviceRegisterResponse = (DeviceRegisterResponse) obj;
        // Two responses are equal only when both strings match by content and the limits are the
        // same number.
        if (this.deviceId.equals(deviceRegisterResponse.deviceId) && this.status.equals(deviceRegisterResponse.status) && this.maxDevices == deviceRegisterResponse.maxDevices) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.maxDevices) + HashOutlines.hashWithString(this.deviceId.hashCode() * 31, 31, this.status);
    }

    @Override
    public final String toString() {
        String str = this.deviceId;
        String str2 = this.status;
        int i = this.maxDevices;
        return "DeviceRegisterResponse(deviceId=" + str + ", status=" + str2 + ", maxDevices=" + i + ")";
    }
}
