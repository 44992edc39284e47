/*
 * Carries nine private account fields, eight strings and one long id. Each is bound to an index
 * from 0 to 8 that FieldMessage passes to readField and writeField. Unlike PlayerInfo, name comes
 * at index 0 and id at index 1.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "PrivateUserInfo1": private user-specific data (BootData.economy). */
public class PrivateUserInfo extends FieldMessage {
    public String name = "";
    public Long id = 0L;
    public String description = "";
    public String icon = "";
    public String region = "";
    public String language = "";
    public String country = "";
    public String platform = "";
    public String version = "";

    public PrivateUserInfo() {
        super("PrivateUserInfo1", 9);
    }

    public PrivateUserInfo(ByteReader reader) throws IOException {
        super("PrivateUserInfo1", 9, reader);
        // The initializers run before readBody, so a field the body lacks keeps its empty string
        // or zero id.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // This index order is the wire order. writeField has to keep the same mapping, or written
        // data reads back into the wrong fields.
        case 0: name = ByteCodec.readString(reader); break;
        case 1: id = ByteCodec.readLong(reader); break;
        case 2: description = ByteCodec.readString(reader); break;
        case 3: icon = ByteCodec.readString(reader); break;
        case 4: region = ByteCodec.readString(reader); break;
        case 5: language = ByteCodec.readString(reader); break;
        case 6: country = ByteCodec.readString(reader); break;
        case 7: platform = ByteCodec.readString(reader); break;
        case 8: version = ByteCodec.readString(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeString(writer, name); break;
        case 1: ByteCodec.writeLong(writer, id); break;
        case 2: ByteCodec.writeString(writer, description); break;
        case 3: ByteCodec.writeString(writer, icon); break;
        case 4: ByteCodec.writeString(writer, region); break;
        case 5: ByteCodec.writeString(writer, language); break;
        case 6: ByteCodec.writeString(writer, country); break;
        case 7: ByteCodec.writeString(writer, platform); break;
        // version takes the last index, 8, which matches the field count of 9 given to the super
        // constructor.
        case 8: ByteCodec.writeString(writer, version); break;
        default: break;
        }
    }
}
