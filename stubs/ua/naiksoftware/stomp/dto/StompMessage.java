/*
 * Stand-in for ua.naiksoftware.stomp.dto.StompMessage (StompProtocolAndroid, not served here):
 * one STOMP frame (command, headers, body) with its text form and parser.
 */
package ua.naiksoftware.stomp.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class StompMessage {

    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getStompCommand() {
        return command;
    }

    public String findHeader(String key) {
        return headers.get(key);
    }

    public String getPayload() {
        return payload;
    }

    public String compile() {
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        frame.append('\n');
        if (payload != null) frame.append(payload);
        return frame.append('\u0000').toString();
    }

    public static StompMessage from(String data) {
        if (data == null) return null;
        String text = data.replace("\r\n", "\n");
        int end = text.indexOf('\u0000');
        if (end >= 0) text = text.substring(0, end);
        while (text.startsWith("\n")) text = text.substring(1);
        if (text.isEmpty()) return null;
        int split = text.indexOf("\n\n");
        String head = split >= 0 ? text.substring(0, split) : text;
        String body = split >= 0 ? text.substring(split + 2) : "";
        String[] lines = head.split("\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && !headers.containsKey(lines[i].substring(0, colon))) {
                headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }
        return new StompMessage(lines[0], headers, body);
    }
}
