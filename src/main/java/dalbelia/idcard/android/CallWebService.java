/*
 * Sends a license request to a SOAP web service and returns the service's result field as a
 * string. Each post overload builds a single-quoted JSON-like text from its arguments and encrypts
 * it with AESWithoutJCE under a fixed key. It then Base64-encodes the result, with '+' and '/'
 * swapped for '*' and '-', and sends it as the jsonString property of a SOAP 1.1 call. One
 * overload carries a phone number and serial; the other adds the old phone number for a number
 * change. A network IOException yields "-10007" instead of a server result.
 */
package dalbelia.idcard.android;

import com.dalbelia.cipher.AESWithoutJCE;
import com.dalbelia.cipher.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CallWebService {

    // 命名空间
    private static final String NAMESPACE = "http://webservice.vendor.example/";

    // 调用的方法名称
    private static final String METHOD_NAME = "JindunAndroid";

    // URL
    private static final String URL = "http://auth.vendor.example:8888/cxfServer_A/JinDunAuth?";

    public static String post(String serialnumber, String phoneNumber,
                              String type, String server) {

        // Values are inserted as they are, for example phone 123 and serial ABC give
        // {'phoneNo':'123','sno':'ABC'}.
        String paramters = "{'phoneNo':'" + phoneNumber + "','sno':'"
                + serialnumber + "'}";
        // The key bytes come from getBytes() with the platform default charset, while the payload
        // is encoded as UTF-8.
        String SysCertVersion = "<AES_KEY>";
        AESWithoutJCE aeswj = new AESWithoutJCE();
        byte[] aesParamters = null;
        try {
            aesParamters = aeswj.Encrypt(paramters.getBytes("UTF-8"),
                    SysCertVersion.getBytes());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // After the swap, the encoded text carries no '+' or '/' characters.
        String srcString = new Base64().encodeStrFromArray(aesParamters)
                .replace("+", "*").replace("/", "-");
        request.addProperty("jsonString", srcString);

        // SoapSerializationEnvelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTranstation = null;
        try {
            String url = URL;
            if (server != null && !server.equals("")) {
                url = server + "/cxfServer_A/JinDunAuth?";
            }
            System.out.println("url=" + url);
            httpTranstation = new HttpTransportSE(url);
            // A null SOAP action is passed; the response is parsed into envelope.bodyIn.
            httpTranstation.call(null, envelope);
        } catch (IOException e) {
            System.out.println("Network is unreachable!");
            // Returned as text so callers can handle it like a server code; an
            // XmlPullParserException is only printed, and execution goes on to read bodyIn.
            return "-10007";
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapObject object = (SoapObject) envelope.bodyIn;
        // Reads the response property named "result" and returns its string form.
        String result = object.getProperty("result").toString();
        return result;
    }

    /**
     * Follows the same request path as the other overload, sending oldPhoneNo, then phoneNo
     * holding the new number, then sno.
     */
    public static String post(String serialnumber, String oldPhoneNumber,
                              String newPhoneNumber, String type, String server) {

        String SysCertVersion = "<AES_KEY>";
        AESWithoutJCE aeswj = new AESWithoutJCE();

        String paramters = "{'oldPhoneNo':'" + oldPhoneNumber + "','phoneNo':'"
                + newPhoneNumber + "','sno':'" + serialnumber + "'}";
        byte[] aesParamters = null;
        try {
            aesParamters = aeswj.Encrypt(paramters.toString().getBytes("UTF-8"),
                    SysCertVersion.getBytes());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        String srcString = new Base64().encodeStrFromArray(aesParamters)
                .replace("+", "*").replace("/", "-");
        request.addProperty("jsonString", srcString);

        // SoapSerializationEnvelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.bodyOut = request;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTranstation = null;
        try {
            String url = URL;
            if (server != null && !server.equals("")) {
                url = server + "/cxfServer_A/JinDunAuth?";
            }
            System.out.println("url=" + url);
            httpTranstation = new HttpTransportSE(url);
            httpTranstation.call(null, envelope);
        } catch (IOException e) {
            System.out.println("Network is unreachable!");
            e.printStackTrace();
            return "-10007";
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapObject object = (SoapObject) envelope.bodyIn;
        String result = object.getProperty("result").toString();
        return result;
    }

}
