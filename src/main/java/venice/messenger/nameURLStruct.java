package venice.messenger;

/**
 * One screen-info entry: the name of its picture and the address it links to.
 */
public class nameURLStruct {
  public String name;
  public String url;

  public nameURLStruct(String name, String url) {
    this.name = name;
    this.url = url;
  }
}
