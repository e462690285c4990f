// Stand-in for the channel SDK's order: it keeps the values it is given and prints them.
package prj.chameleon.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParam {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRealPayMoney(int realPayMoney) { values.put("realPayMoney", realPayMoney); }
    public void setOrderId(String orderId) { values.put("orderId", orderId); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setProductID(String productID) { values.put("productID", productID); }
    public void setProductCount(int productCount) { values.put("productCount", productCount); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setPayInfo(String payInfo) { values.put("payInfo", payInfo); }
    public void setNotifyUrl(String notifyUrl) { values.put("notifyUrl", notifyUrl); }

    @Override
    public String toString() {
        return "PayParam" + values;
    }
}
