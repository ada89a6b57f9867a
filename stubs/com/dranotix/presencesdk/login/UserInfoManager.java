/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.login;

public class UserInfoManager {
    public static class MemberInfo {
        private final String memberId;
        private final String name;
        private final String email;

        public MemberInfo(String memberId, String name, String email) {
            this.memberId = memberId;
            this.name = name;
            this.email = email;
        }

        public String getMemberId() { return memberId; }
        public String getName() { return name; }
        public String getEmail() { return email; }
    }
}
