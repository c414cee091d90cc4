/*
 * Builds a request that lists file names for device id, wrapping each name in a File entry under
 * file_name_list.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteFileFormDevRequest extends UlifeDevRequest {
    public DeleteFileFormDevRequest(String id, List<String> filenames) {
        super(id, 0x3d5);

        Param param = (Param) this.body.DeviceParam;
        // The list is created before the null check, so a null filenames yields an empty
        // file_name_list rather than a missing one.
        param.file_name_list = new ArrayList<>();
        if (filenames != null) {
            for (int i=0;i<filenames.size();i++) {
                File file = new File();
                file.a_file_name = filenames.get(i);
                param.file_name_list.add(file);
            }
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    /**
     * This inner File is not java.io.File; it holds only the name string placed in the request
     * body.
     */
    class File {
        public String a_file_name;
    }

    class Param extends RequestDeviceParam{
        public List<File> file_name_list;
    }
}
