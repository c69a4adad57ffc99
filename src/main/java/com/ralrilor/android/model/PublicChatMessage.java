/*
 * Carries one public chat message: its text or photo flag, the sender's name, level and photo, and
 * the send time in milliseconds. Fields are public and mutable. The full constructor sets all six,
 * and equals and hashCode compare every one of them.
 */
package com.ralrilor.android.model;

public class PublicChatMessage {

    public String content;
    public boolean isPhoto;
    public String userName;
    public int userLevel;
    public String userPhoto;
    public long sendTimeMillis;

    /**
     * Leaves every field at its default (null, false or 0). Callers must assign content and
     * userName before equals or hashCode run.
     */
    public PublicChatMessage() {
    }

    public PublicChatMessage(String content, boolean isPhoto, String userName, int userLevel, String userPhoto, long sendTimeMillis) {
        this.content = content;
        this.isPhoto = isPhoto;
        this.userName = userName;
        this.userLevel = userLevel;
        this.userPhoto = userPhoto;
        this.sendTimeMillis = sendTimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublicChatMessage that = (PublicChatMessage) o;
        if (isPhoto != that.isPhoto) return false;
        if (userLevel != that.userLevel) return false;
        if (sendTimeMillis != that.sendTimeMillis) return false;
        // content and userName are dereferenced directly, so both must be non-null; only userPhoto
        // gets a null-safe comparison.
        if (!content.equals(that.content)) return false;
        if (!userName.equals(that.userName)) return false;
        return !(userPhoto != null ? !userPhoto.equals(that.userPhoto) : that.userPhoto != null);

    }

    @Override
    public int hashCode() {
        int result = content.hashCode();
        result = 31 * result + (isPhoto ? 1 : 0);
        result = 31 * result + userName.hashCode();
        result = 31 * result + userLevel;
        result = 31 * result + (userPhoto != null ? userPhoto.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, the same scheme
        // Long.hashCode uses.
        result = 31 * result + (int) (sendTimeMillis ^ (sendTimeMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "PublicChatMessage{" +
                "content='" + content + '\'' +
                ", isPhoto=" + isPhoto +
                ", userName='" + userName + '\'' +
                ", userLevel=" + userLevel +
                ", userPhoto='" + userPhoto + '\'' +
                ", sendTimeMillis=" + sendTimeMillis +
                '}';
    }
}
