/*
 * Builds one fixed 8-byte command frame for the controller: STX 02, length 08, address, data1,
 * command, data2, ETX 03 and a checksum. The fields are given as two-digit hex strings and parsed
 * by the owning acceptor. The frame is assembled once in the constructor and afterwards only read,
 * through getBytes or getByte.
 */
package com.talsarel.jukeanator.acceptor;

public class ControllerMessage {

    protected byte stx;
    
    protected byte length;
    
    protected byte address;
    
    protected byte data1;
        
    protected byte command;
    
    protected byte data2;
    
    protected byte etx;
    
    protected byte checksum;
    
    protected byte[] bytes;
        
    final AcceptorMgr acceptor;
    
    /**
     * Each hex string goes through parseHexByte, so a value from 80 to FF, or malformed text,
     * becomes 0 in the frame.
     */
    public ControllerMessage(final AcceptorMgr acceptor, final String address, final String data1, final String command, final String data2) {
        this.acceptor = acceptor;
        bytes = null;
        stx = acceptor.parseHexByte("02");
        length = acceptor.parseHexByte("08");
        this.address = acceptor.parseHexByte(address);
        this.data1 = acceptor.parseHexByte(data1);
        this.command = acceptor.parseHexByte(command);
        this.data2 = acceptor.parseHexByte(data2);
        etx = acceptor.parseHexByte("03");
        checksum = computeChecksum(length, this.address, this.data1, this.command, this.data2);
        bytes = new byte[8];
        bytes[0] = stx;
        bytes[1] = length;
        bytes[2] = this.address;
        bytes[3] = this.data1;
        bytes[4] = this.command;
        bytes[5] = this.data2;
        bytes[6] = etx;
        bytes[7] = checksum;
    }
    
    /**
     * The controller message, as a
     * byte [].
     * 
     * @return a byte[]
     */
    protected byte[] getBytes() {
        // Returns the same stored array on every call, so a caller that changes it changes every
        // later send of this frame.
        return bytes;
    }
        
    protected byte getByte(final int i) {
        byte result = 0;
        switch (i) {
        case 0:
            result = stx;
            break;
        case 1:
            result = length;
            break;
        case 2:
            result = address;
            break;
        case 3:
            result = data1;
            break;
        case 4:
            result = command;
            break;
        case 5:
            result = data2;
            break;
        case 6:
            result = etx;
            break;
        case 7:
            result = checksum;
            break;
        default:
            break;
        }        
        return result;
    }
    
    
    /**
     * XOR of bytes 1 to 5, leaving out STX and ETX. Example: length 08, address 10, data1 1F,
     * command 14 and data2 00 give 08^10 = 18, then ^1F = 07, ^14 = 13, ^00 = 13.
     */
    protected byte computeChecksum(final byte length, final byte address, final byte data1, final byte command, final byte data2) {
        byte xor1 = (byte) (command ^ data2);
        byte xor2 = (byte) (data1 ^ xor1);
        byte xor3 = (byte) (address ^ xor2);
        byte xor4 = (byte) (length ^ xor3);
        return xor4;
    }

}
