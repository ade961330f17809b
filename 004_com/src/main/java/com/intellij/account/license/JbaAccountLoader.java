package com.intellij.account.license;

import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.remote.ConsentState;
import com.intellij.ide.remote2.Encoder;
import com.intellij.ide.remote2.InfoSource;
import com.intellij.ide.licensing.LicenseHandler;
import com.intellij.ide.remote2.LicensedAsset;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.FrontendHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountLoader {
  private static boolean debugMode;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings; // cache

  // Fills the encoded string table read by decodeString.
  static {
    String[] decoded = new String[23];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0006';
    setDebugMode(true);
    int position = -1;
    int xorKey = 122;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 103; break;
          case 1: mask = 51; break;
          case 2: mask = 82; break;
          case 3: mask = 73; break;
          case 4: mask = 69; break;
          case 5: mask = 32; break;
          default: mask = 14; break;
        }
        chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) break;
      lastBlock = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u001e';
      position = -1;
      xorKey = 40;
    }
    encodedStrings = decoded;
    decodedStrings = new String[23];
  }

  public static @Nullable JBAccountInfoService.JBAData fetchJbaData(@Nullable ConsentState licenseState, long seed0) {
    try {
      long seed = seed0 ^ 0x7f1d54725eb7L;
      long seedHigh = seed >>> 16;
      int seedLow = (int)(seed << 48 >>> 48);
      long seed1 = seed0 ^ 0x48ab61d3b533L;
      long seed2 = seed0 ^ 0x110dd01e4814L;

      ConsentState state = licenseState;
      if (isDebugMode()) {
        if (state == null) return null;
      }

      Object[] tokenArgs = ReflectionBridge.noArgs();
      Method tokenGetter = ReflectionBridge.resolveMethod(-5026838343850588294L, seed0);
      String licenseToken;
      try {
        licenseToken = (String)tokenGetter.invoke(state, tokenArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (licenseToken == null) return null;

      Object[] accountArgs = ReflectionBridge.splitKeyArgs(seedHigh, (short)seedLow);
      Method accountGetter = ReflectionBridge.resolveMethod(-5037201331839412543L, seed0);
      String licenseAccountId;
      try {
        licenseAccountId = (String)accountGetter.invoke(licenseState, accountArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] externalIdArgs = ReflectionBridge.keyArgs(seed1);
      Method externalIdGetter = ReflectionBridge.resolveMethod(-5070069673953851315L, seed0);
      String externalId;
      try {
        externalId = (String)externalIdGetter.invoke(licenseState, externalIdArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] externalIdTypeArgs = ReflectionBridge.keyArgs(seed2);
      Method externalIdTypeGetter = ReflectionBridge.resolveMethod(-5041499523307537129L, seed0);
      String externalIdType;
      try {
        externalIdType = (String)externalIdTypeGetter.invoke(licenseState, externalIdTypeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JBAData(licenseToken, licenseAccountId, externalId, externalIdType);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static @NotNull JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull LicenseHandler licenseHandler, long seed0, short b) {
    try {
      long seed = seed0 << 16 | (long)b << 48 >>> 48;

      LicenseHandler handler = licenseHandler;
      if (isDebugMode()) {
        if (handler == null) {
          Object[] errorArgs = ReflectionBridge.errorCodeArgs(0);
          Method errorReporter = ReflectionBridge.resolveMethod(-6097842953864180188L, seed);
          try {
            errorReporter.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] assetArgs = ReflectionBridge.noArgs();
      Method assetsGetter = ReflectionBridge.resolveMethod(-6165062993952463870L, seed);
      List<?> getLicensedAssets;
      try {
        getLicensedAssets = (List<?>)assetsGetter.invoke(handler, assetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      List<JBAccountInfoService.JbaLicense> licenses =
        ContainerUtil.map(getLicensedAssets, asset -> toJbaLicense((LicensedAsset)asset));

      return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static @NotNull JBAccountInfoService.JbaLicense fetchLicense(@NotNull LicensedAsset license, long seed0) {
    try {
      long seed = seed0 ^ 0x1120bb597440L;
      long seed1 = seed0 ^ 0x78d4d628e4d7L;
      long seed2 = seed0 ^ 0x76e33ecd261eL;
      long seed2High = seed2 >>> 16;
      int seed2Low = (int)(seed2 << 48 >>> 48);
      long seed3 = seed0 ^ 0x4e02533f4780L;
      long seed4 = seed0 ^ 0x1658746317fL;
      long seed5 = seed0 ^ 0x42686b83085eL;
      long seed6 = seed0 ^ 0x2e017c9df60dL;
      boolean debug = isDebugMode();

      if (debug && license == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(1);
        Method errorReporter = ReflectionBridge.resolveMethod(6591406656507641405L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] nameArgs = ReflectionBridge.keyArgs(seed);
      Method nameGetter = ReflectionBridge.resolveMethod(6524222974437295753L, seed0);
      String licenseeName;
      try {
        licenseeName = (String)nameGetter.invoke(license, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] productArgs = ReflectionBridge.keyArgs(seed1);
      Method productGetter = ReflectionBridge.resolveMethod(6417794685606081692L, seed0);
      String productCode;
      try {
        productCode = (String)productGetter.invoke(license, productArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] kindArgs = ReflectionBridge.targetAndSplitKeyArgs(license, seed2High, (short)seed2Low);
      Method kindResolver = ReflectionBridge.resolveMethod(6591490814894436281L, seed0);
      JBAccountInfoService.LicenseKind kind;
      try {
        kind = (JBAccountInfoService.LicenseKind)kindResolver.invoke(null, kindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] typeArgs = ReflectionBridge.keyAndTargetArgs(seed3, license);
      Method typeResolver = ReflectionBridge.resolveMethod(6591555004123669691L, seed0);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType)typeResolver.invoke(null, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] packArgs = ReflectionBridge.keyAndTargetArgs(seed4, license);
      Method packResolver = ReflectionBridge.resolveMethod(6591057190370408868L, seed0);
      JBAccountInfoService.LicensePack pack;
      try {
        pack = (JBAccountInfoService.LicensePack)packResolver.invoke(null, packArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] detailArgs = ReflectionBridge.keyArgs(seed5);
      Method detailGetter = ReflectionBridge.resolveMethod(6431316789405764450L, seed0);
      String detailText;
      try {
        detailText = (String)detailGetter.invoke(license, detailArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] dateArgs = ReflectionBridge.keyArgs(seed6);
      Method dateGetter = ReflectionBridge.resolveMethod(6544311583812568372L, seed0);
      Date validUntilDate;
      try {
        validUntilDate = (Date)dateGetter.invoke(license, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Instant validUntil = debug && validUntilDate == null ? null : validUntilDate.toInstant();

      JBAccountInfoService.JbaLicense result =
        new JBAccountInfoService.JbaLicense(licenseeName, productCode, kind, licenseeType, pack, detailText, validUntil);
      int clearSize = debug ? 1 : 0;
      if (seed0 > 0L) {
        if (clearSize != 0) {
          return result;
        }
        clearSize = 3;
      }
      ArrayClearer.clear(new String[clearSize]);
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @NotNull JBAccountInfoService.LicensePack fetchLicensePack(@NotNull long seed0, @NotNull LicensedAsset license) {
    try {
      long seed = seed0 ^ 0x5f213395f786L;
      long seed1 = seed0 ^ 0x3b73a26c5d97L;
      long seed2 = seed0 ^ 0x52e9530e2d2bL;
      long seed2High = seed2 >>> 16;
      int seed2Low = (int)(seed2 << 48 >>> 48);
      boolean live = isLiveMode();

      if (!live && license == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(2);
        Method errorReporter = ReflectionBridge.resolveMethod(7639899422201892674L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JBAccountInfoService.LicensePack pack;
      resolve:
      {
        Object[] allProductsArgs = ReflectionBridge.keyArgs(seed);
        Method allProductsCheck = ReflectionBridge.resolveMethod(7640238590286310338L, seed0);
        boolean matches;
        try {
          matches = (Boolean)allProductsCheck.invoke(license, allProductsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (seed0 > 0L && !live) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
            break resolve;
          }
          Object[] dotUltimateArgs = ReflectionBridge.keyArgs(seed1);
          Method dotUltimateCheck = ReflectionBridge.resolveMethod(7640287784047287662L, seed0);
          try {
            matches = (Boolean)dotUltimateCheck.invoke(license, dotUltimateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (!live) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            break resolve;
          }
          Object[] studentArgs = ReflectionBridge.splitKeyArgs(seed2High, (short)seed2Low);
          Method studentCheck = ReflectionBridge.resolveMethod(7640407324072256769L, seed0);
          try {
            matches = (Boolean)studentCheck.invoke(license, studentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (matches) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
          if (seed0 < 0L || !live) {
            break resolve;
          }
        }
        pack = JBAccountInfoService.LicensePack.NONE;
      }

      if (seed0 > 0L && pack == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(3);
        Method errorReporter = ReflectionBridge.resolveMethod(7639899422201892674L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return pack;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @NotNull JBAccountInfoService.LicenseeType fetchLicenseeType(@NotNull long seed0, @NotNull LicensedAsset license) {
    try {
      long seed = seed0 ^ 0x6964e1b6498cL;
      long seedHigh = seed >>> 16;
      int seedLow = (int)(seed << 48 >>> 48);
      long seed1 = seed0 ^ 0x7130b437edb4L;
      long seed2 = seed0 ^ 0x7669c54421ecL;
      long seed3 = seed0 ^ 0x3b800fef2231L;
      long seed4 = seed0 ^ 0x31c17287893aL;
      long seed4High = seed4 >>> 16;
      int seed4Low = (int)(seed4 << 48 >>> 48);
      boolean live = isLiveMode();

      if (!live && license == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(4);
        Method errorReporter = ReflectionBridge.resolveMethod(2087752044113246653L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JBAccountInfoService.LicenseeType type;
      resolve:
      {
        Object[] companyArgs = ReflectionBridge.splitKeyArgs(seedHigh, (short)seedLow);
        Method companyCheck = ReflectionBridge.resolveMethod(2087199589265064797L, seed0);
        boolean matches;
        try {
          matches = (Boolean)companyCheck.invoke(license, companyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (seed0 > 0L && !live) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.COMPANY;
            break resolve;
          }
          Object[] individualArgs = ReflectionBridge.keyArgs(seed1);
          Method individualCheck = ReflectionBridge.resolveMethod(2087350507580718674L, seed0);
          try {
            matches = (Boolean)individualCheck.invoke(license, individualArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!matches) {
            Object[] otherIndividualArgs = ReflectionBridge.keyArgs(seed2);
            Method otherIndividualCheck = ReflectionBridge.resolveMethod(2087330286502495647L, seed0);
            try {
              matches = (Boolean)otherIndividualCheck.invoke(license, otherIndividualArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (matches) {
            type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            break resolve;
          }
          Object[] studentArgs = ReflectionBridge.keyArgs(seed3);
          Method studentCheck = ReflectionBridge.resolveMethod(2086970969504764701L, seed0);
          try {
            matches = (Boolean)studentCheck.invoke(license, studentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (!live) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.STUDENT;
            break resolve;
          }
          Object[] classroomArgs = ReflectionBridge.splitKeyArgs(seed4High, (short)seed4Low);
          Method classroomCheck = ReflectionBridge.resolveMethod(2086885946202530466L, seed0);
          try {
            matches = (Boolean)classroomCheck.invoke(license, classroomArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (matches) {
          type = JBAccountInfoService.LicenseeType.CLASSROOM;
          if (seed0 <= 0L || !live) {
            break resolve;
          }
        }
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }

      if (seed0 >= 0L && type == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(5);
        Method errorReporter = ReflectionBridge.resolveMethod(2087752044113246653L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return type;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @NotNull JBAccountInfoService.LicenseKind fetchLicenseKind(@NotNull LicensedAsset license, long seed0, short seedPart) {
    try {
      final long seed = seed0 << 16 | (long)seedPart << 48 >>> 48;
      long seed2 = seed ^ 0x2156e6431e4eL;
      long seed4 = seed ^ 0xe7f027d79cL;
      boolean live = isLiveMode();

      if (!live && license == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(6);
        Method errorReporter = ReflectionBridge.resolveMethod(9036217073134819363L, seed);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String infoString;
      if (!live && !(license instanceof InfoSource)) {
        infoString = "";
      }
      else {
        InfoSource source = (InfoSource)license;
        Object[] infoArgs = ReflectionBridge.keyArgs(seed2);
        Method infoGetter = ReflectionBridge.resolveMethod(9204008235873721810L, seed);
        Object info;
        try {
          info = infoGetter.invoke(source, infoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] encodeArgs = ReflectionBridge.keyAndTargetArgs(seed4, new Encoder());
        Method encodeMethod = ReflectionBridge.resolveMethod(9204218334983578840L, seed);
        Object encoded;
        try {
          encoded = encodeMethod.invoke(info, encodeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        infoString = String.valueOf(encoded);
      }

      boolean startsWith = infoString.startsWith(decodeString(-391243950 - 2264, -391243950 - -15989, (int)seed));
      if (seed0 > 0L && !live) {
        if (startsWith) {
          JBAccountInfoService.LicenseKind trial = JBAccountInfoService.LicenseKind.TRIAL;
          if (trial != null) {
            return trial;
          }
          Object[] errorArgs = ReflectionBridge.errorCodeArgs(7);
          Method errorReporter = ReflectionBridge.resolveMethod(9036217073134819363L, seed);
          try {
            errorReporter.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return trial;
        }
        startsWith = infoString.startsWith(decodeString(-391243950 - 2263, 391243950 - 13366, (int)seed));
      }

      if (startsWith) {
        JBAccountInfoService.LicenseKind free = JBAccountInfoService.LicenseKind.FREE;
        if (free != null) {
          return free;
        }
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(8);
        Method errorReporter = ReflectionBridge.resolveMethod(9036217073134819363L, seed);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return free;
      }

      JBAccountInfoService.LicenseKind standard = JBAccountInfoService.LicenseKind.STANDARD;
      if (seed0 >= 0L && standard == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(9);
        Method errorReporter = ReflectionBridge.resolveMethod(9036217073134819363L, seed);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return standard;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static @NotNull JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long seed0, short seedPart) throws IOException {
    try {
      long seed = seed0 << 16 | (long)seedPart << 48 >>> 48;
      long seed1 = seed ^ 0x1c2746559b87L;
      long seed1High = seed1 >>> 16;
      int seed1Low = (int)(seed1 << 48 >>> 48);
      long seed2 = seed ^ 0x44ed7b6f6f74L;
      long seed3 = seed ^ 0x2379406a62dfL;
      long seed4 = seed ^ 0x59a5def38e17L;
      long seed5 = seed ^ 0x1d4fd5c1ea05L;

      Object[] environmentArgs = ReflectionBridge.splitKeyArgs(seed1High, (short)seed1Low);
      Method environmentGetter = ReflectionBridge.resolveMethod(825269197974519664L, seed);
      String my_environment;
      try {
        my_environment = (String)environmentGetter.invoke(null, environmentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] basePathArgs = ReflectionBridge.keyArgs(seed2);
      Method basePathGetter = ReflectionBridge.resolveMethod(774407451040970376L, seed);
      String my_basePath;
      try {
        my_basePath = (String)basePathGetter.invoke(null, basePathArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondPathArgs = ReflectionBridge.keyArgs(seed3);
      Method secondPathGetter = ReflectionBridge.resolveMethod(814987918526652003L, seed);
      String basePath;
      try {
        basePath = (String)secondPathGetter.invoke(null, secondPathArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] configurationArgs = ReflectionBridge.keyArgs(seed4);
      Method configurationGetter = ReflectionBridge.resolveMethod(740305212476064065L, seed);
      Object rawConfiguration;
      try {
        rawConfiguration = configurationGetter.invoke(null, configurationArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] providersArgs = ReflectionBridge.keyArgs(seed5);
      Method providersGetter = ReflectionBridge.resolveMethod(850415912606366187L, seed);
      List<?> oauthProviders;
      try {
        oauthProviders = (List<?>)providersGetter.invoke(rawConfiguration, providersArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      List<JBAccountInfoService.JbaOAuthProvider> readOauthProviders =
        ContainerUtil.map(oauthProviders, provider -> fetchOAuthProvider((FrontendHandler)provider));

      return new JBAccountInfoService.JbaServiceConfiguration(my_environment, my_basePath, basePath, readOauthProviders);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @NotNull JBAccountInfoService.JbaOAuthProvider fetchOAuthProvider(@NotNull FrontendHandler provider) {
    try {
      long seed = 135913276505369L;
      long seed1 = seed ^ 0x39b817431043L;
      long seed2 = seed ^ 0x22d5d3c3a94bL;
      long seed2High = seed2 >>> 16;
      int seed2Low = (int)(seed2 << 48 >>> 48);
      long seed3 = seed ^ 0x32bffd8ad1a2L;
      long seed4 = seed ^ 0x579b5fe424f3L;

      FrontendHandler frontendHandler = provider;
      if (isDebugMode() && frontendHandler == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(10);
        Method errorReporter = ReflectionBridge.resolveMethod(-90340262718743557L, seed);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] protocolArgs = ReflectionBridge.keyArgs(seed1);
      Method protocolGetter = ReflectionBridge.resolveMethod(-137532364589229018L, seed);
      String licenseProtocol;
      try {
        licenseProtocol = (String)protocolGetter.invoke(frontendHandler, protocolArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] versionArgs = ReflectionBridge.splitKeyArgs(seed2High, (short)seed2Low);
      Method versionGetter = ReflectionBridge.resolveMethod(-107813572317054423L, seed);
      String licenseProtocolVersion;
      try {
        licenseProtocolVersion = (String)versionGetter.invoke(provider, versionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] projectArgs = ReflectionBridge.keyArgs(seed3);
      Method projectGetter = ReflectionBridge.resolveMethod(-107119953380054243L, seed);
      String licenseProject;
      try {
        licenseProject = (String)projectGetter.invoke(provider, projectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] pathArgs = ReflectionBridge.keyArgs(seed4);
      Method pathGetter = ReflectionBridge.resolveMethod(-107940116350485568L, seed);
      String licensePath;
      try {
        licensePath = (String)pathGetter.invoke(provider, pathArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JbaOAuthProvider(licenseProtocol, licenseProtocolVersion, licenseProject, licensePath);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @Nullable String readStringOrNull(long seed0) {
    try {
      long seed = seed0 ^ 0x4a85842874e4L;
      try {
        Object[] readArgs = ReflectionBridge.keyArgs(seed);
        Method reader = ReflectionBridge.resolveMethod(7610706711784805120L, seed0);
        try {
          return (String)reader.invoke(null, readArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException exception) {
        return null;
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void publishAuthState(@Nullable long seed0, @Nullable JBAccountInfoService.JBAData data) {
    try {
      boolean debug = isDebugMode();
      final Application application = ApplicationManager.getApplication();
      Object publisher = application;
      if (debug) {
        if (publisher == null) return;
        Object[] busArgs = ReflectionBridge.noArgs();
        Method busGetter = ReflectionBridge.resolveMethod(4725178067493011955L, seed0);
        MessageBus bus;
        try {
          bus = (MessageBus)busGetter.invoke(application, busArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        publisher = bus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener)publisher).authStateChanged(data);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static @NotNull ArrayClearer getLicenseGate(long seed0) {
    try {
      long seed = seed0 ^ 0xf35d94a5ef2L;
      long seed2 = seed0 ^ 0x7e0fec1d1595L;

      Object[] readyArgs = ReflectionBridge.keyArgs(seed);
      Method readyCheck = ReflectionBridge.resolveMethod(537527084934266738L, seed0);
      boolean ready;
      try {
        ready = (Boolean)readyCheck.invoke(null, readyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!ready) {
        throw new IllegalStateException(decodeString(2080343040 + (char) -3566, -2080343040 + -(char) -1221, (int)seed0));
      }

      Object[] gateArgs = ReflectionBridge.keyArgs(seed2);
      Method gateGetter = ReflectionBridge.resolveMethod(566903055818907766L, seed0);
      ArrayClearer gate;
      try {
        gate = (ArrayClearer)gateGetter.invoke(null, gateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (seed0 >= 0L && gate == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(11);
        Method errorReporter = ReflectionBridge.resolveMethod(364082087410212937L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return gate;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void validateIdentifier(@NotNull long seed0, @NotNull String identifier) {
    try {
      boolean debug = isDebugMode();
      if (debug && identifier == null) {
        Object[] errorArgs = ReflectionBridge.errorCodeArgs(12);
        Method errorReporter = ReflectionBridge.resolveMethod(2298363383566908065L, seed0);
        try {
          errorReporter.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      char[] chars = identifier.toCharArray();
      int index = 0;
      while (index < chars.length) {
        char char_ = chars[index];
        if (seed0 > 0L && debug) {
          if (char_ != '_' && !Character.isLetterOrDigit(char_)) {
            throw new IllegalArgumentException(decodeString(1332588690 + (char) -17303, -1332588690 + -(char) -29714, (int)seed0) + identifier);
          }
          index++;
        }
        if (!debug) break;
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static JBAccountInfoService.JbaLicense toJbaLicense(LicensedAsset license) {
    try {
      long seed = 137147795700802L;
      Object[] licenseArgs = ReflectionBridge.targetAndKeyArgs(license, seed ^ 0x6a4ce3c7a49dL);
      Method converter = ReflectionBridge.resolveMethod(-5751557534350269L, seed);
      try {
        return (JBAccountInfoService.JbaLicense)converter.invoke(null, licenseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void throwFormattedError(int code) {
    long seed = 98607395432702L;
    boolean debug = isDebugMode();

    String pattern;
    switch (code) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        pattern = decodeString(-758764230 - -27398, -758764230 - -(char) -31284, (int)seed);
        break;
      default:
        pattern = decodeString(-758764230 - -27399, -758764230 - -(char) -29253, (int)seed);
        break;
    }

    int placeholderCount;
    if (!debug) {
      placeholderCount = code;
    }
    else {
      switch (code) {
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          placeholderCount = 2;
          break;
        default:
          placeholderCount = 3;
      }
    }

    Object[] args = new Object[placeholderCount];
    if (debug) {
      switch (code) {
        case 1:
        case 2:
        case 4:
        case 6:
          args[0] = decodeString(-758764230 - -27400, 758764230 - (char) -20206, (int)seed);
          break;
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          args[0] = decodeString(-758764230 - -27411, -758764230 - -(char) -22644, (int)seed);
          break;
        case 10:
          args[0] = decodeString(-758764230 - -27410, -758764230 - -(char) -16993, (int)seed);
          break;
        case 12:
          args[0] = decodeString(-758764230 - -27413, -758764230 - -(char) -28263, (int)seed);
          break;
        default:
          args[0] = decodeString(-758764230 - -27401, 758764230 - (char) -28954, (int)seed);
          break;
      }
    }

    // Outside debug mode every case falls through to the following ones.
    switch (code) {
      default:
        args[1] = decodeString(-758764230 - -27412, 758764230 - (char) -20985, (int)seed);
        if (debug) break;
      case 3:
        args[1] = decodeString(-758764230 - -27407, -758764230 - -(char) -12153, (int)seed);
        if (debug) break;
      case 5:
        args[1] = decodeString(-758764230 - -27406, 758764230 - 26562, (int)seed);
        if (debug) break;
      case 7:
      case 8:
      case 9:
        args[1] = decodeString(-758764230 - -27409, -758764230 - -(char) -17962, (int)seed);
        if (debug) break;
      case 11:
        args[1] = decodeString(-758764230 - -27408, -758764230 - -22133, (int)seed);
    }

    switch (code) {
      default:
        args[2] = decodeString(-758764230 - -27419, 758764230 - (char) -26252, (int)seed);
        if (debug) break;
      case 1:
        args[2] = decodeString(-758764230 - -27418, -758764230 - -(char) -23913, (int)seed);
        if (debug) break;
      case 2:
        args[2] = decodeString(-758764230 - -27421, 758764230 - 22418, (int)seed);
        if (debug) break;
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (debug) break;
      case 4:
        args[2] = decodeString(-758764230 - -27420, -758764230 - -26378, (int)seed);
        if (debug) break;
      case 6:
        args[2] = decodeString(-758764230 - -27415, -758764230 - -(char) -14215, (int)seed);
        if (debug) break;
      case 10:
        args[2] = decodeString(-758764230 - -27414, 758764230 - (char) -16106, (int)seed);
        if (debug) break;
      case 12:
        args[2] = decodeString(-758764230 - -27417, 758764230 - (char) -25367, (int)seed);
    }

    String message = String.format(pattern, args);

    RuntimeException exception;
    switch (code) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  public static void setDebugMode(boolean debugMode) {
    JbaAccountLoader.debugMode = debugMode;
  }

  public static boolean isDebugMode() {
    return debugMode;
  }

  public static boolean isLiveMode() {
    boolean debug = isDebugMode();
    try {
      return !debug;
    }
    catch (IllegalStateException e) {
      throw wrapState(e);
    }
  }

  private static IllegalStateException wrapState(IllegalStateException e) {
    return e;
  }

  private static String decodeString(int currentSeed, int j, int txorSeed) {
    int sbox = (currentSeed ^ txorSeed ^ 0x70bb) & 0xffff;
    if (decodedStrings[sbox] == null) {
      int decodeSeed;
      char[] seedChars = encodedStrings[sbox].toCharArray();
      switch (seedChars[0]&0xff) {
        case 0: decodeSeed = 139; break;
        case 1: decodeSeed = 45; break;
        case 2: decodeSeed = 94; break;
        case 3: decodeSeed = 205; break;
        case 4: decodeSeed = 215; break;
        case 5: decodeSeed = 119; break;
        case 6: decodeSeed = 36; break;
        case 7: decodeSeed = 182; break;
        case 8: decodeSeed = 66; break;
        case 9: decodeSeed = 164; break;
        case 10: decodeSeed = 28; break;
        case 11: decodeSeed = 135; break;
        case 12: decodeSeed = 148; break;
        case 13: decodeSeed = 192; break;
        case 14: decodeSeed = 64; break;
        case 15: decodeSeed = 38; break;
        case 16: decodeSeed = 75; break;
        case 17: decodeSeed = 180; break;
        case 18: decodeSeed = 195; break;
        case 19: decodeSeed = 243; break;
        case 20: decodeSeed = 59; break;
        case 21: decodeSeed = 238; break;
        case 22: decodeSeed = 254; break;
        case 23: decodeSeed = 22; break;
        case 24: decodeSeed = 249; break;
        case 25: decodeSeed = 10; break;
        case 26: decodeSeed = 241; break;
        case 27: decodeSeed = 58; break;
        case 28: decodeSeed = 88; break;
        case 29: decodeSeed = 200; break;
        case 30: decodeSeed = 0; break;
        case 31: decodeSeed = 77; break;
        case 32: decodeSeed = 47; break;
        case 33: decodeSeed = 250; break;
        case 34: decodeSeed = 154; break;
        case 35: decodeSeed = 239; break;
        case 36: decodeSeed = 221; break;
        case 37: decodeSeed = 161; break;
        case 38: decodeSeed = 110; break;
        case 39: decodeSeed = 174; break;
        case 40: decodeSeed = 34; break;
        case 41: decodeSeed = 67; break;
        case 42: decodeSeed = 9; break;
        case 43: decodeSeed = 168; break;
        case 44: decodeSeed = 128; break;
        case 45: decodeSeed = 60; break;
        case 46: decodeSeed = 107; break;
        case 47: decodeSeed = 5; break;
        case 48: decodeSeed = 246; break;
        case 49: decodeSeed = 120; break;
        case 50: decodeSeed = 79; break;
        case 51: decodeSeed = 27; break;
        case 52: decodeSeed = 183; break;
        case 53: decodeSeed = 244; break;
        case 54: decodeSeed = 26; break;
        case 55: decodeSeed = 19; break;
        case 56: decodeSeed = 90; break;
        case 57: decodeSeed = 202; break;
        case 58: decodeSeed = 147; break;
        case 59: decodeSeed = 33; break;
        case 60: decodeSeed = 186; break;
        case 61: decodeSeed = 251; break;
        case 62: decodeSeed = 122; break;
        case 63: decodeSeed = 112; break;
        case 64: decodeSeed = 100; break;
        case 65: decodeSeed = 21; break;
        case 66: decodeSeed = 234; break;
        case 67: decodeSeed = 140; break;
        case 68: decodeSeed = 32; break;
        case 69: decodeSeed = 40; break;
        case 70: decodeSeed = 231; break;
        case 71: decodeSeed = 104; break;
        case 72: decodeSeed = 255; break;
        case 73: decodeSeed = 39; break;
        case 74: decodeSeed = 248; break;
        case 75: decodeSeed = 218; break;
        case 76: decodeSeed = 82; break;
        case 77: decodeSeed = 252; break;
        case 78: decodeSeed = 8; break;
        case 79: decodeSeed = 214; break;
        case 80: decodeSeed = 237; break;
        case 81: decodeSeed = 242; break;
        case 82: decodeSeed = 189; break;
        case 83: decodeSeed = 169; break;
        case 84: decodeSeed = 190; break;
        case 85: decodeSeed = 159; break;
        case 86: decodeSeed = 150; break;
        case 87: decodeSeed = 85; break;
        case 88: decodeSeed = 111; break;
        case 89: decodeSeed = 132; break;
        case 90: decodeSeed = 160; break;
        case 91: decodeSeed = 115; break;
        case 92: decodeSeed = 2; break;
        case 93: decodeSeed = 203; break;
        case 94: decodeSeed = 72; break;
        case 95: decodeSeed = 178; break;
        case 96: decodeSeed = 198; break;
        case 97: decodeSeed = 156; break;
        case 98: decodeSeed = 211; break;
        case 99: decodeSeed = 172; break;
        case 100: decodeSeed = 14; break;
        case 101: decodeSeed = 83; break;
        case 102: decodeSeed = 30; break;
        case 103: decodeSeed = 15; break;
        case 104: decodeSeed = 170; break;
        case 105: decodeSeed = 185; break;
        case 106: decodeSeed = 217; break;
        case 107: decodeSeed = 235; break;
        case 108: decodeSeed = 6; break;
        case 109: decodeSeed = 44; break;
        case 110: decodeSeed = 98; break;
        case 111: decodeSeed = 95; break;
        case 112: decodeSeed = 137; break;
        case 113: decodeSeed = 41; break;
        case 114: decodeSeed = 86; break;
        case 115: decodeSeed = 116; break;
        case 116: decodeSeed = 171; break;
        case 117: decodeSeed = 209; break;
        case 118: decodeSeed = 46; break;
        case 119: decodeSeed = 73; break;
        case 120: decodeSeed = 124; break;
        case 121: decodeSeed = 184; break;
        case 122: decodeSeed = 71; break;
        case 123: decodeSeed = 145; break;
        case 124: decodeSeed = 188; break;
        case 125: decodeSeed = 51; break;
        case 126: decodeSeed = 17; break;
        case 127: decodeSeed = 102; break;
        case 128: decodeSeed = 109; break;
        case 129: decodeSeed = 25; break;
        case 130: decodeSeed = 253; break;
        case 131: decodeSeed = 23; break;
        case 132: decodeSeed = 158; break;
        case 133: decodeSeed = 196; break;
        case 134: decodeSeed = 55; break;
        case 135: decodeSeed = 108; break;
        case 136: decodeSeed = 62; break;
        case 137: decodeSeed = 133; break;
        case 138: decodeSeed = 226; break;
        case 139: decodeSeed = 173; break;
        case 140: decodeSeed = 43; break;
        case 141: decodeSeed = 93; break;
        case 142: decodeSeed = 89; break;
        case 143: decodeSeed = 18; break;
        case 144: decodeSeed = 3; break;
        case 145: decodeSeed = 220; break;
        case 146: decodeSeed = 74; break;
        case 147: decodeSeed = 222; break;
        case 148: decodeSeed = 199; break;
        case 149: decodeSeed = 216; break;
        case 150: decodeSeed = 29; break;
        case 151: decodeSeed = 130; break;
        case 152: decodeSeed = 70; break;
        case 153: decodeSeed = 37; break;
        case 154: decodeSeed = 232; break;
        case 155: decodeSeed = 247; break;
        case 156: decodeSeed = 24; break;
        case 157: decodeSeed = 233; break;
        case 158: decodeSeed = 87; break;
        case 159: decodeSeed = 78; break;
        case 160: decodeSeed = 131; break;
        case 161: decodeSeed = 155; break;
        case 162: decodeSeed = 54; break;
        case 163: decodeSeed = 118; break;
        case 164: decodeSeed = 167; break;
        case 165: decodeSeed = 208; break;
        case 166: decodeSeed = 80; break;
        case 167: decodeSeed = 236; break;
        case 168: decodeSeed = 76; break;
        case 169: decodeSeed = 65; break;
        case 170: decodeSeed = 129; break;
        case 171: decodeSeed = 7; break;
        case 172: decodeSeed = 152; break;
        case 173: decodeSeed = 81; break;
        case 174: decodeSeed = 142; break;
        case 175: decodeSeed = 99; break;
        case 176: decodeSeed = 13; break;
        case 177: decodeSeed = 105; break;
        case 178: decodeSeed = 121; break;
        case 179: decodeSeed = 212; break;
        case 180: decodeSeed = 4; break;
        case 181: decodeSeed = 127; break;
        case 182: decodeSeed = 153; break;
        case 183: decodeSeed = 126; break;
        case 184: decodeSeed = 123; break;
        case 185: decodeSeed = 97; break;
        case 186: decodeSeed = 228; break;
        case 187: decodeSeed = 229; break;
        case 188: decodeSeed = 157; break;
        case 189: decodeSeed = 20; break;
        case 190: decodeSeed = 53; break;
        case 191: decodeSeed = 179; break;
        case 192: decodeSeed = 91; break;
        case 193: decodeSeed = 141; break;
        case 194: decodeSeed = 63; break;
        case 195: decodeSeed = 52; break;
        case 196: decodeSeed = 103; break;
        case 197: decodeSeed = 138; break;
        case 198: decodeSeed = 61; break;
        case 199: decodeSeed = 224; break;
        case 200: decodeSeed = 225; break;
        case 201: decodeSeed = 101; break;
        case 202: decodeSeed = 245; break;
        case 203: decodeSeed = 11; break;
        case 204: decodeSeed = 165; break;
        case 205: decodeSeed = 134; break;
        case 206: decodeSeed = 12; break;
        case 207: decodeSeed = 31; break;
        case 208: decodeSeed = 175; break;
        case 209: decodeSeed = 42; break;
        case 210: decodeSeed = 69; break;
        case 211: decodeSeed = 84; break;
        case 212: decodeSeed = 49; break;
        case 213: decodeSeed = 56; break;
        case 214: decodeSeed = 106; break;
        case 215: decodeSeed = 166; break;
        case 216: decodeSeed = 210; break;
        case 217: decodeSeed = 163; break;
        case 218: decodeSeed = 35; break;
        case 219: decodeSeed = 136; break;
        case 220: decodeSeed = 149; break;
        case 221: decodeSeed = 16; break;
        case 222: decodeSeed = 227; break;
        case 223: decodeSeed = 201; break;
        case 224: decodeSeed = 181; break;
        case 225: decodeSeed = 57; break;
        case 226: decodeSeed = 197; break;
        case 227: decodeSeed = 230; break;
        case 228: decodeSeed = 207; break;
        case 229: decodeSeed = 125; break;
        case 230: decodeSeed = 151; break;
        case 231: decodeSeed = 114; break;
        case 232: decodeSeed = 194; break;
        case 233: decodeSeed = 240; break;
        case 234: decodeSeed = 96; break;
        case 235: decodeSeed = 204; break;
        case 236: decodeSeed = 176; break;
        case 237: decodeSeed = 113; break;
        case 238: decodeSeed = 146; break;
        case 239: decodeSeed = 162; break;
        case 240: decodeSeed = 206; break;
        case 241: decodeSeed = 68; break;
        case 242: decodeSeed = 219; break;
        case 243: decodeSeed = 191; break;
        case 244: decodeSeed = 117; break;
        case 245: decodeSeed = 143; break;
        case 246: decodeSeed = 187; break;
        case 247: decodeSeed = 193; break;
        case 248: decodeSeed = 1; break;
        case 249: decodeSeed = 213; break;
        case 250: decodeSeed = 223; break;
        case 251: decodeSeed = 50; break;
        case 252: decodeSeed = 48; break;
        case 253: decodeSeed = 92; break;
        case 254: decodeSeed = 177; break;
        default: decodeSeed = 144;
      }
      int mixed = j ^ txorSeed;
      int reminder = (mixed & 0xff) - decodeSeed;
      if (reminder < 0) reminder += 256;
      int reminderHi = ((mixed & 0xffff) >>> 8) - decodeSeed;
      if (reminderHi < 0) reminderHi += 256;
      for (int i = 0; i < seedChars.length; i++) {
        if (i % 2 == 0) {
          seedChars[i] = (char)(seedChars[i] ^ reminder);
          reminder = ((reminder >>> 3 | reminder << 5) ^ seedChars[i]) & 0xff;
        } else {
          seedChars[i] = (char)(seedChars[i] ^ reminderHi);
          reminderHi = ((reminderHi >>> 3 | reminderHi << 5) ^ seedChars[i]) & 0xff;
        }
      }
      decodedStrings[sbox] = new String(seedChars).intern();
    }
    return decodedStrings[sbox];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
