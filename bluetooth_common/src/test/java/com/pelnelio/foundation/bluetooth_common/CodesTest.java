/*
 * JUnit tests for the enumerations of Bluetooth and Bluetooth mesh codes. The first test scans the
 * source folders of the two data packages and uses reflection to check that every ISparseFieldEnum
 * with a public resolve(int) maps each of its ids back. The other tests check the classification
 * methods of attribute methods, L2CAP channel ids and access message opcodes against chosen pairs
 * of constants.
 */
package com.pelnelio.foundation.bluetooth_common;

import com.pelnelio.capture.field.ISparseFieldEnum;
import com.pelnelio.foundation.bluetooth_common.bluetooth.data.AttributeMethod;
import com.pelnelio.foundation.bluetooth_common.bluetooth.data.L2capChannelId;
import com.pelnelio.foundation.bluetooth_common.bluetooth.data.OobData;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data.AccessCompanyId;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data.AccessMessageOpcode;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;

import static org.junit.jupiter.api.Assertions.*;

class CodesTest {

    /** Every sparse enum with a resolve finds each of its ids and misses an unknown one. */
    @Test
    void resolveFindsEveryIdOfEverySparseEnum() throws Exception {
        int checked = 0;
        for (String pkg : new String[]{"bluetooth/data", "bluetooth_mesh/data"}) {
            // The path is relative, so the test must run with the module folder as working
            // directory. dir.list() gives null for a missing folder, and requireNonNull turns that
            // into a NullPointerException instead of quietly checking nothing.
            File dir = new File("src/main/java/com/pelnelio/foundation/bluetooth_common/" + pkg);
            for (String name : Objects.requireNonNull(dir.list())) {
                // Each file name without .java is loaded as a top-level class of the matching
                // package, so any file in the folder that is not such a class makes Class.forName
                // throw.
                Class<?> klass = Class.forName("com.pelnelio.foundation.bluetooth_common." + pkg.replace('/', '.') + "." + name.replace(".java", ""));
                if (!klass.isEnum() || !ISparseFieldEnum.class.isAssignableFrom(klass)) {
                    continue;
                }
                Method resolve;
                try {
                    // getMethod finds only public methods, so a non-public resolve counts as
                    // missing and the enum is skipped.
                    resolve = klass.getMethod("resolve", int.class);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                // resolve is invoked with a null receiver below, which works only for a static
                // method.
                assertTrue(Modifier.isStatic(resolve.getModifiers()));
                for (Object constant : klass.getEnumConstants()) {
                    ISparseFieldEnum e = (ISparseFieldEnum) constant;
                    // The lookup need not return the same constant. If two constants share an id,
                    // the test passes as long as the constant found has that id.
                    ISparseFieldEnum found = (ISparseFieldEnum) resolve.invoke(null, e.id());
                    assertEquals(e.id(), found.id(), klass + " " + e);
                    assertNotNull(found.title());
                }
                // resolve must return null for this id instead of throwing or falling back to a
                // default constant.
                assertNull(resolve.invoke(null, 0x7fff0000), klass.getName());
                checked++;
            }
        }
        // The lower bound makes the test fail when the filters or folder names stop matching and
        // the scan checks only a few enums or none.
        assertTrue(checked >= 20, "sparse enums checked: " + checked);
        assertEquals("Silicon Laboratories", AccessCompanyId.resolve(0x02FF).title());
        assertNull(AccessCompanyId.resolve(0x029C));
        assertSame(OobData.OOB_NOT_PRESENT, OobData.resolve(0x00), "flag 0 means no OOB data");
    }

    @Test
    void attributeMethodRequestsIndicationsAndMatches() {
        // Read requests are requests, while commands, responses and confirmations are not;
        // indications are recognised separately by isIndication.
        assertTrue(AttributeMethod.READ_REQUEST.isRequest());
        assertFalse(AttributeMethod.READ_RESPONSE.isRequest());
        assertFalse(AttributeMethod.WRITE_COMMAND.isRequest());
        assertFalse(AttributeMethod.HANDLE_VALUE_CONFIRMATION.isRequest());
        assertTrue(AttributeMethod.HANDLE_VALUE_INDICATION.isIndication());
        // A response matches only its own request. A confirmation does not count as a response to
        // an indication, though isMatchingConfirmation accepts it. An error response matches a
        // request but not an indication.
        assertTrue(AttributeMethod.READ_RESPONSE.isMatchingResponse(AttributeMethod.READ_REQUEST));
        assertFalse(AttributeMethod.WRITE_RESPONSE.isMatchingResponse(AttributeMethod.READ_REQUEST));
        assertFalse(AttributeMethod.HANDLE_VALUE_CONFIRMATION.isMatchingResponse(AttributeMethod.HANDLE_VALUE_INDICATION));
        assertTrue(AttributeMethod.HANDLE_VALUE_CONFIRMATION.isMatchingConfirmation(AttributeMethod.HANDLE_VALUE_INDICATION));
        assertFalse(AttributeMethod.READ_RESPONSE.isMatchingConfirmation(AttributeMethod.READ_REQUEST));
        assertTrue(AttributeMethod.ERROR_RESPONSE.isMatchingError(AttributeMethod.WRITE_REQUEST));
        assertFalse(AttributeMethod.ERROR_RESPONSE.isMatchingError(AttributeMethod.HANDLE_VALUE_INDICATION));
        assertFalse(AttributeMethod.READ_RESPONSE.isMatchingError(AttributeMethod.READ_REQUEST));
    }

    @Test
    void l2capChannelKinds() {
        // The kinds are independent flags: the LE signaling channel is signaling but not
        // connection-oriented, and the attribute protocol channel is connection-oriented but not
        // signaling.
        assertTrue(L2capChannelId.CONNECTIONLESS.isConnectionless());
        assertFalse(L2capChannelId.CONNECTIONLESS.isConnectionOriented());
        assertTrue(L2capChannelId.L2CAP_SIGNALING.isSignaling());
        assertTrue(L2capChannelId.LE_L2CAP_SIGNALING.isSignaling());
        assertFalse(L2capChannelId.LE_L2CAP_SIGNALING.isConnectionOriented());
        assertTrue(L2capChannelId.ATTRIBUTE_PROTOCOL.isConnectionOriented());
        assertFalse(L2capChannelId.ATTRIBUTE_PROTOCOL.isSignaling());
    }

    @Test
    void accessOpcodeAcknowledgedAndResponse() {
        // Only messages that wait for a reply count as acknowledged; status and list replies and
        // the unreliable or unacknowledged variants do not.
        assertTrue(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_ADD.isAcknowledged());
        assertFalse(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_STATUS.isAcknowledged());
        assertFalse(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_LIST.isAcknowledged());
        assertFalse(AccessMessageOpcode.TR_ACCESS_GENERIC_ONOFF_SET_UNRELIABLE.isAcknowledged());
        assertFalse(AccessMessageOpcode.TR_ACCESS_HEALTH_ATTENTION_SET_UNACKNOWLEDGED.isAcknowledged());
        // isResponse is called on the reply with the request as argument. It rejects a reply to a
        // request of another family and a request compared with itself.
        assertTrue(AccessMessageOpcode.TR_ACCESS_GENERIC_ONOFF_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_GENERIC_ONOFF_GET));
        assertTrue(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_ADD));
        assertTrue(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_LIST.isResponse(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_GET));
        assertFalse(AccessMessageOpcode.TR_ACCESS_GENERIC_ONOFF_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_CONFIG_APPKEY_GET));
        assertFalse(AccessMessageOpcode.TR_ACCESS_GENERIC_ONOFF_GET.isResponse(AccessMessageOpcode.TR_ACCESS_GENERIC_ONOFF_GET));
        // a short status answers its own request, not another request of its family
        assertTrue(AccessMessageOpcode.TR_ACCESS_SENSOR_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_SENSOR_GET));
        assertTrue(AccessMessageOpcode.TR_ACCESS_SENSOR_CADENCE_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_SENSOR_CADENCE_GET));
        assertFalse(AccessMessageOpcode.TR_ACCESS_SENSOR_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_SENSOR_CADENCE_GET));
        // A status must not be taken as the answer to another request whose name shares its
        // prefix, as with scene register or the subscription get.
        assertFalse(AccessMessageOpcode.TR_ACCESS_SCENE_STATUS.isResponse(AccessMessageOpcode.TR_ACCESS_SCENE_REGISTER_GET));
        assertFalse(AccessMessageOpcode.TR_ACCESS_CONFIG_SIG_MODEL_APP_LIST.isResponse(AccessMessageOpcode.TR_ACCESS_CONFIG_SIG_MODEL_SUBSCRIPTION_GET));
    }
}
