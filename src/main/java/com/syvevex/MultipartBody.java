/*
 * Builds a multipart/form-data body from parts added in order and streams it with writeTo. Each
 * part becomes a boundary line, a Content-Disposition line with its name and filename, its extra
 * headers, a blank line and its bytes. A closing boundary ending in "--" follows the last part.
 * The boundary in the request's Content-Type has to match getBoundary().
 */
package com.syvevex;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipartBody {

    /**
     * Replace it with setBoundary before writeTo if this default could occur inside any part's
     * content.
     */
    private String boundary = "**********";
    private List<Part> parts = new ArrayList<Part>();

    private MultipartBody() {
    }

    public static MultipartBody create() {
        return new MultipartBody();
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        // writeBytes keeps only the low byte of each character, so names, filenames and header
        // values are written as single-byte text.
        DataOutputStream request = new DataOutputStream(outputStream);
        for (Part p : parts) {
            request.writeBytes("--" + this.boundary + "\r\n");
            request.writeBytes("Content-Disposition: form-data; " +
                    "name=\"" + p.getName() + "\";" +
                    "filename=\"" + p.getFilename() + "\"\r\n");
            for (Map.Entry<String, String> header : p.getHeaders().entrySet()) {
                request.writeBytes(header.getKey() + ": " + header.getValue());
                request.writeBytes("\r\n");
            }
            request.writeBytes("\r\n");
            request.write(p.getContent());
            // every boundary delimiter has to start on its own line
            request.writeBytes("\r\n");
        }
        request.writeBytes("--" + this.boundary + "--\r\n");
        request.flush();
        // Closing the DataOutputStream also closes the given stream, so writeTo ends that stream.
        request.close();
    }

    public MultipartBody addPart(Part part) {
        this.parts.add(part);
        return this;
    }

    public MultipartBody setBoundary(String boundary) {
        this.boundary = boundary;
        return this;
    }

    public List<Part> getParts() {
        return this.parts;
    }

    public String getBoundary() {
        return this.boundary;
    }

    /**
     * Represents a part of the body to be sent to the server
     */
    public static class Part {

        private String name;
        private String filename;
        private byte[] content;

        /**
         * Filled through the live map returned by getHeaders. Because it is a HashMap, the headers
         * may be written in any order.
         */
        private Map<String, String> headers = new HashMap<String, String>();

        private Part() {
        }

        public static Part create(String name, String filename, byte[] content) {
            Part part = new Part();
            part.name = name;
            part.filename = filename;
            part.content = content;
            return part;
        }

        public String getName() {
            return this.name;
        }

        public String getFilename() {
            return this.filename;
        }

        public byte[] getContent() {
            return this.content;
        }

        public Map<String, String> getHeaders() {
            return this.headers;
        }

    }
}
