// Stand-in for the Yahoo YConnect SDK (not served by any registry here): the signed-in user's
// attributes. Gson writes and reads it, so the fields keep their names; they are never null.
package jp.co.yahoo.yconnect.core.oidc;

public class UserInfoObject {

    private String sub = "";
    private String name = "";
    private String nickname = "";
    private String email = "";

    public UserInfoObject() {
    }

    public UserInfoObject(String sub, String name, String nickname, String email) {
        this.sub = sub == null ? "" : sub;
        this.name = name == null ? "" : name;
        this.nickname = nickname == null ? "" : nickname;
        this.email = email == null ? "" : email;
    }

    public String getSub() {
        return sub;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }
}
