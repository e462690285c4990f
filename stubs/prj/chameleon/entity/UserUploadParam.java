// Stand-in for the channel SDK's role data: it keeps the values it is given and prints them.
package prj.chameleon.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserUploadParam {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setBalance(int balance) { values.put("balance", balance); }
    public void setVipLevel(int vipLevel) { values.put("vipLevel", vipLevel); }
    public void setCareer_level(int careerLevel) { values.put("careerLevel", careerLevel); }
    public void setRoleCreateTime(long roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }
    public void setRoleUpdateTime(long roleUpdateTime) { values.put("roleUpdateTime", roleUpdateTime); }
    public void setPartyName(String partyName) { values.put("partyName", partyName); }
    public void setActionType(int actionType) { values.put("actionType", actionType); }

    @Override
    public String toString() {
        return "UserUploadParam" + values;
    }
}
