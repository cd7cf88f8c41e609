/*
 * Holds a phone-number change request: the old and new numbers, the serial and the server, all
 * starting as empty strings rather than null.
 */
package dalbelia.idcard.android;

public class ChangePhoneNumberParameter
{
    public String oldPhoneNumber;
    public String newPhoneNumber;
    public String serialNumber;
    public String server;

    public ChangePhoneNumberParameter()
    {
        oldPhoneNumber = "";
        newPhoneNumber = "";
        serialNumber = "";
        server = "";
    }
}
