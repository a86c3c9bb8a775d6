package com.fennorel.utils.upload;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;

public class FileHelper {

    private static final AtomicLong LAST_NAME = new AtomicLong();

    public static String upload(String base64File, String folderToStore, String extension)
    {
        File folder = checkFolder(folderToStore);

        // The name is the current time in milliseconds, moved past the last name given, so two
        // uploads in the same millisecond do not overwrite each other.
        String fileName = "" + LAST_NAME.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
        Path baseFolder = Paths.get(removeLocalMark(folder.getAbsolutePath())).normalize();
        File file = new File(removeLocalMark(folder.getAbsolutePath())+ File.separator + fileName+"."+extension);

        try
        {
            byte[] bytesDecoded = Base64.getDecoder().decode(base64File);
            Path path = Paths.get(file.getAbsolutePath());
            // Normalizing the target and comparing its parent to the base folder rejects an
            // extension carrying separators or "..", which would otherwise write outside
            // folderToStore.
            if (!baseFolder.equals(path.normalize().getParent()))
            {
                throw new IllegalArgumentException("Invalid file extension: " + extension);
            }
            Files.write(path, bytesDecoded);
            return path.toAbsolutePath().toString();
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            throw new RuntimeException(e);
        }
    }

    // Strips Windows-style ".\" relative segments from the path
    private static String removeLocalMark(String text)
    {
        return text.replace(".\\", "");
    }

    private static File checkFolder(String folderName)
    {
        File folder = new File(folderName);
        if(!folder.exists())
        {
            // mkdirs creates missing parent directories too; a failure shows in the later write.
            folder.mkdirs();
        }
        return folder;
    }
}
